/*
 * Keeps the change-time menu's three wheels and its stored indices in step. One instance is
 * attached to each wheel and tells which wheel fired by comparing its wheelView reference with the
 * fragment's dateWheel, hourWheel and minuteWheel. The indices it stores are the ones
 * ConfirmClickListener later reads.
 */
package com.melmetro.uservices.picker;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.melmetro.uservices.mvp.work.model.ChangeTimeExModel;

class WheelSelectListener implements OnItemSelectedListener {
    final BottomChangeTimeMenuFragment fragment;
    final LoopView wheelView;

    WheelSelectListener(BottomChangeTimeMenuFragment fragment, LoopView wheelView) {
        this.fragment = fragment;
        this.wheelView = wheelView;
    }

    @Override
    public void onItemSelected(int index) {
        if (wheelView == fragment.dateWheel) {
            // A new date resets hour and minute to 0 and reloads both lower wheels, so the stored
            // indices never point past the new, possibly shorter lists. The minute items come from
            // hour 0 of firstModels for date 0, or of secondModels otherwise, so that list must
            // not be empty.
            fragment.dateIndex = index;
            fragment.hourIndex =0;
            fragment.minuteIndex =0;
            fragment.hourWheel.setItems(fragment.getHourItems(index));
            fragment.hourWheel.setCurrentPosition(0);

            if (fragment.dateIndex == 0) {
                fragment.minuteWheel.setItems(fragment.firstModels.get(fragment.hourIndex).getData());
                fragment.minuteWheel.setCurrentPosition(0);
            } else {
                fragment.minuteWheel.setItems(fragment.secondModels.get(fragment.hourIndex).getData());
                fragment.minuteWheel.setCurrentPosition(0);
            }
        } else if (wheelView == fragment.hourWheel) {
            // A new hour only resets the minute index and reloads the minute items for that hour.
            fragment.hourIndex = index;
            fragment.minuteIndex = 0;
            if (fragment.dateIndex == 0) {
                fragment.minuteWheel.setItems(fragment.firstModels.get(fragment.hourIndex).getData());
                fragment.minuteWheel.setCurrentPosition(0);
            } else {
                fragment.minuteWheel.setItems(fragment.secondModels.get(fragment.hourIndex).getData());
                fragment.minuteWheel.setCurrentPosition(0);
            }
        } else if (wheelView == fragment.minuteWheel) {
            fragment.minuteIndex = index;
        }
    }
}
