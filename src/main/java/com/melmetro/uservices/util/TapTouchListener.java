package com.melmetro.uservices.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Calls onTap for a finger lift that ends a tap, not a drag past the touch slop. Every event is
 * left unconsumed (false), so the view under the finger still scrolls and handles its touches.
 */
public abstract class TapTouchListener implements View.OnTouchListener {
    private float downX, downY;
    private boolean moved;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            moved = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !moved) {
            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            moved = Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
        } else if (event.getAction() == MotionEvent.ACTION_UP && !moved) {
            onTap();
        }
        return false;
    }

    protected abstract void onTap();
}
