/*
 * Feeds every touch on a contract row's nested list to a GestureDetector and returns the
 * detector's result. The detector therefore decides whether each event is consumed.
 */
package com.melmetro.uservices.tabs.pager;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {

    final ContractListAdapter owner;
    final GestureDetector detector;

    GestureTouchListener(ContractListAdapter owner,GestureDetector detector) {
        this.owner = owner;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
