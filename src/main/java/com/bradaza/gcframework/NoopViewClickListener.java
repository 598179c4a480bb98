/*
 * Click listener whose onClick is empty, so clicks are absorbed without effect.
 */
package com.bradaza.gcframework;

import android.view.View;

class NoopViewClickListener implements View.OnClickListener {
    NoopViewClickListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
