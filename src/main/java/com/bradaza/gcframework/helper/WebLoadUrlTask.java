/*
 * Runnable that loads the stored URL into the WebDialog's WebView when run, so the load can be
 * posted to the UI thread, where WebView calls belong.
 */
package com.bradaza.gcframework.helper;

class WebLoadUrlTask implements Runnable{

    final WebDialog webDialog;
    final String url;

	WebLoadUrlTask(WebDialog dialog, String url) {
		this.webDialog = dialog;
		this.url = url;
	}

	@Override
	public void run() {
		webDialog.webView.loadUrl(url);//加载链接
	}
}
