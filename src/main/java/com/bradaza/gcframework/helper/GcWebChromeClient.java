/*
 * WebChromeClient for a WebDialog: it mirrors each loaded page's title into the dialog's title
 * view and replaces JavaScript alert() with a native AlertDialog that uses the configured hint
 * text as its title.
 */
package com.bradaza.gcframework.helper;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;

class GcWebChromeClient extends WebChromeClient {

	final WebDialog webDialog;

	GcWebChromeClient(WebDialog webDialog) {
		this.webDialog = webDialog;
	}

    /**
     * 设置窗口的标题
     *
     * @param view
     * @param s
     */
    @Override
    public void onReceivedTitle(WebView view, String s) {
        if (webDialog.titleView != null) {//标题不为空时，设置标题名
            webDialog.titleView.setText(s);
        }
    }


    /**
     * 处理javascript中的alert对话框
     *
     * @param s  javascript所在网页的URL
     * @param s1 弹出的消息框的消息
     */
    @Override
    public boolean onJsAlert(WebView webview, String s, String s1,
                             JsResult jsresult) {
        // Built on the dialog's own context, so the alert is stacked over the web dialog.
        AlertDialog.Builder alerDialogBuilder = new AlertDialog.Builder(webDialog.getContext());
        String textHintMsg = CodeMsgConfig.getInstance().getValue(MessageKeys.textHintMsg);
        alerDialogBuilder
                .setTitle(textHintMsg)
                .setMessage(s1)
                .setPositiveButton("OK", new DialogDismissListener(this))
                .show();
        // The JsResult is confirmed at once, before the user taps OK, so the page's script
        // continues without waiting for the native dialog.
        jsresult.confirm();//处理结果为确定状态
        // Returning true tells WebView the alert was handled here, so it shows no default dialog
        // of its own.
        return true;
    }
}
