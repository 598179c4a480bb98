/*
 * Runs on the WebView's queue: calls the page's onBackPressed function if one exists, otherwise
 * history.go(-1).
 */
package com.bradaza.gcframework.helper;

class BackPressedScriptRunnable implements Runnable {
    final WebDialog dialog;

    BackPressedScriptRunnable(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.webView.loadUrl("javascript:if(typeof onBackPressed=='function') onBackPressed();else history.go(-1);");
    }
}
