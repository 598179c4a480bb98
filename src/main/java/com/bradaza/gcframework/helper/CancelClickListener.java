/*
 * Forwards a click to WebDialog.cancelDialog(), so the × view built by addTitleBar closes the
 * dialog.
 */
package com.bradaza.gcframework.helper;

import android.view.View;

/**
 * 标题栏右侧'X'点击响应处理
 */
class CancelClickListener implements View.OnClickListener {
    final WebDialog dialog;

    CancelClickListener(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelDialog();
    }

}
