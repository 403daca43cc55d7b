/*
 * Long-click listener that returns true on every long press, marking it as consumed so no default
 * long-press behavior follows.
 */
package com.melmetro.uservices.webview;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {
    final WebViewUrlActivity activity;
    ConsumeLongClickListener(WebViewUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
