/*
 * Touch handler that SpareItemAdapter attaches to a row's inner list on every bind, holding that
 * row's view holder.
 */
package com.melmetro.uservices.spare.adapter;

import android.view.MotionEvent;
import android.view.View;

// Forwards a tap on the inner list to the row's update view.
class SpareItemTouchListener implements View.OnTouchListener
{

final SpareItemAdapter outer;
final SpareItemAdapter.SpareItemViewHolder holder;

SpareItemTouchListener(SpareItemAdapter adapter, SpareItemAdapter.SpareItemViewHolder viewHolder) {
        outer=adapter;
    holder=viewHolder;
        }
@Override
public boolean onTouch(View v, MotionEvent event)
        {
        // Action 1 is MotionEvent.ACTION_UP. Returning false either way lets the inner list keep
        // handling the gesture, such as a scroll.
        if (event.getAction() == 1) {
        holder.updateView.performClick();
        return false;
        }
        return false;
        }
}
