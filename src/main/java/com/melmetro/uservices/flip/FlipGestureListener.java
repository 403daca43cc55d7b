/*
 * Turns horizontal fling gestures into page changes on a ViewFlipper. A right-to-left fling shows
 * the next child with the left-slide animations. A left-to-right fling shows the previous child
 * with the right-slide animations and then puts the left-slide pair back.
 */
package com.melmetro.uservices.flip;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.melmetro.uservices.R;

public class FlipGestureListener extends GestureDetector.SimpleOnGestureListener {

    private ViewFlipper flipper;
    private Context context;

    public FlipGestureListener(Context context, ViewFlipper flipper) {
        this.flipper = flipper;
        this.context = context;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // A fling counts only if it moves more than 100 pixels horizontally and is faster than 150
        // pixels per second. For example, a swipe from x 400 to x 250 (150 pixels) goes left. Any
        // other fling is still consumed by the return true.
        if (event1.getX() - event2.getX() > 100.0F && Math.abs(velocityX) > 150.0F) {    // left

            flipper.setInAnimation(context, R.anim.slide_left_in);

            flipper.setOutAnimation(context, R.anim.slide_left_out);

            flipper.showNext();

        } else if (event2.getX() - event1.getX() > 100.0F && Math.abs(velocityX) > 150.0F) { // right

            flipper.setInAnimation(context, R.anim.slide_right_in);

            flipper.setOutAnimation(context, R.anim.slide_right_out);

            flipper.showPrevious();

            // Restoring the left-slide pair means a later showNext, from any source, slides left
            // and does not reuse the right-slide animations.
            flipper.setInAnimation(context, R.anim.slide_left_in);

            flipper.setOutAnimation(context, R.anim.slide_left_out);

        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

}
