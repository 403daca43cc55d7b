/*
 * Wheel selection callback for BottomTimeMenuFragment. There is one instance per wheel, and
 * isStart decides which side it updates.
 */
package com.melmetro.uservices.picker;

import com.weigan.loopview.OnItemSelectedListener;
import com.melmetro.uservices.util.LogUtil;

class TimeWheelChangeListener implements OnItemSelectedListener {
    final BottomTimeMenuFragment fragment;
    final boolean isStart;

    TimeWheelChangeListener(BottomTimeMenuFragment fragment, boolean isStart) {
        this.fragment = fragment;
        this.isStart = isStart;
    }

    @Override
    public void onItemSelected(int index) {
        LogUtil.log("isStart:" + this.isStart);
        LogUtil.log("index:" + index);
        // Each change updates both the fragment field and the shared times map. For example,
        // scrolling the end wheel to index 5 sets endTime to 5 and puts endTime=5 into the map,
        // leaving the start values unchanged.
        if (this.isStart) {
            this.fragment.startTime = index;
            this.fragment.times.put("startTime", Integer.valueOf(this.fragment.startTime));
        } else {
            this.fragment.endTime = index;
            this.fragment.times.put("endTime", Integer.valueOf(this.fragment.endTime));
        }

        LogUtil.log("startTime:" + this.fragment.startTime + "  endTime:" + this.fragment.endTime);
    }
}
