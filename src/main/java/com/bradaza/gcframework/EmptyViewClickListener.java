/*
 * Click listener whose onClick is empty, so clicks on the view are absorbed with no action.
 */
package com.bradaza.gcframework;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    EmptyViewClickListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
