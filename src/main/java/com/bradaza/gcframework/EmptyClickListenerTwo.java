package com.bradaza.gcframework;

import android.view.View;

/**
 * Replaces the dialog button's default handler, so pressing it leaves the dialog open.
 */
class EmptyClickListenerTwo implements View.OnClickListener {
    @Override
    public void onClick(View view) {

    }
}
