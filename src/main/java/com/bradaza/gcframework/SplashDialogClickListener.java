/*
 * OK-button handler for the login-disabled splash notice; it holds the splash listener but takes
 * no action.
 */
package com.bradaza.gcframework;

import android.view.View;

class SplashDialogClickListener implements View.OnClickListener {
    final SplashCompleteListener listener;

    SplashDialogClickListener(SplashCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
    }
}
