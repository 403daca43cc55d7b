/*
 * Touch handler for a row's nested list that feeds every motion event to a GestureDetector built
 * for that row.
 */
package com.melmetro.uservices.tabs.list;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final WorkListAdapter adapter;
    final GestureDetector detector;

    GestureTouchListener(WorkListAdapter adapter, GestureDetector detector) {
        this.adapter = adapter;
        this.detector = detector;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result leaves unconsumed touches to the nested list's own
        // handling.
        return this.detector.onTouchEvent(event);
    }
}
