/*
 * Button click handler for the native alert that GcWebChromeClient shows for JavaScript alerts;
 * any click closes the dialog that raised it, whatever button index is passed.
 */
package com.bradaza.gcframework.helper;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final GcWebChromeClient chromeClient;

	DialogDismissListener(GcWebChromeClient client) {
		this.chromeClient = client;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();//关闭弹窗
	}
}
