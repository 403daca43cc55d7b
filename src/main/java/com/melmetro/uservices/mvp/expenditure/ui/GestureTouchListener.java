/*
 * Feeds every touch on a nested list into a GestureDetector and returns its result, so an event is
 * consumed only when the detector reports handling it.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final GestureDetector gestureDetector;
    final ExpenseListAdapter adapter;
    GestureTouchListener(ExpenseListAdapter adapter,GestureDetector gestureDetector) {
        this.adapter=adapter;
        this.gestureDetector = gestureDetector;
    }
    public boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }
}
