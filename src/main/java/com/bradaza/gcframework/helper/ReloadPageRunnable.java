/*
 * Loads the address last stored in pendingUrl into the dialog's own WebView, reading it when run
 * rather than when posted.
 */
package com.bradaza.gcframework.helper;

class ReloadPageRunnable implements Runnable {
    final WebDialog.DialogWebViewClient clientHolder;

    ReloadPageRunnable(WebDialog.DialogWebViewClient client) {
        clientHolder = client;
    }

    @Override
    public void run() {
        clientHolder.webDialog.webView.loadUrl(clientHolder.pendingUrl);
    }
}
