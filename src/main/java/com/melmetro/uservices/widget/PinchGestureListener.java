/*
 * Turns gestures recognised by a GestureDetector into actions on its PinchImageView. A fling or
 * double tap drives the view's own motion, and a long press or confirmed single tap goes to
 * listeners that the view holds.
 */
package com.melmetro.uservices.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PinchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PinchImageView owner;

    PinchGestureListener(PinchImageView pinchImageView) {
        owner = pinchImageView;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // Flings only while pinchMode is 0 and no animator is running, so a fling cannot start on
        // top of a running animation. It returns true even when it does nothing.
        if (owner.pinchMode == 0 && (owner.animator == null || !owner.animator.isRunning())) {
            owner.fling(velocityX, velocityY);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        if (owner.longClickListener != null) {
            owner.longClickListener.onLongClick(owner);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // Acts only when pinchMode is 1 and no animation runs, yet still returns true, so the
        // event counts as handled either way.
        if (owner.pinchMode == 1 && (owner.animator == null || !owner.animator.isRunning())) {
            owner.doubleTap(motionEvent.getX(), motionEvent.getY());
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // The detector fires this only after ruling out a double tap, so a double tap never also
        // reports a click.
        if (owner.clickListener != null) {
            owner.clickListener.onClick(owner);
        }
        return true;
    }
}
