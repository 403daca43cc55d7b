/*
 * Callback pair that reports a click or a long click at a list position.
 */
package com.melmetro.uservices.syncimage.callback;

import android.view.View;

public interface ViewActionCallback {


    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

}
