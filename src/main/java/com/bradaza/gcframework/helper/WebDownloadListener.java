/*
 * Hands any download that a page in the web dialog starts to an outside viewer instead of fetching
 * it itself.
 */
package com.bradaza.gcframework.helper;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download in the web dialog opens in the browser.
 */
class WebDownloadListener implements DownloadListener {

    final WebDialog dialog;

    WebDownloadListener(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is used; the user agent, content disposition, MIME type and length are
        // ignored.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        dialog.activity.startActivity(intent);
    }
}
