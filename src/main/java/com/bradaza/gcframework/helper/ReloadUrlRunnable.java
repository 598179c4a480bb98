/*
 * Loads the dialog's url field into its WebView; addWebView posts it for the first load.
 */
package com.bradaza.gcframework.helper;

class ReloadUrlRunnable implements Runnable {
    final WebDialog dialog;

    ReloadUrlRunnable(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.webView.loadUrl(dialog.url);
    }
}
