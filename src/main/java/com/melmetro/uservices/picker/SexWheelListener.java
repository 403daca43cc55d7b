/*
 * Wheel callback for SexPickerFragment. It stores the picked index both in the fragment's
 * selectedSex and in the shared map under "defaultSex", so confirm hands the latest pick to the
 * caller; isStart is only logged.
 */
package com.melmetro.uservices.picker;

import com.weigan.loopview.OnItemSelectedListener;
import com.melmetro.uservices.util.LogUtil;

class SexWheelListener implements OnItemSelectedListener {
    final SexPickerFragment owner;
    final boolean isStart;
    SexWheelListener(SexPickerFragment owner, boolean isStart) {
        this.owner = owner;
        this.isStart = isStart;
    }

    @Override
    public void onItemSelected(int index) {
        LogUtil.c("isStart:" + isStart);
        LogUtil.c("index:" + index);
        owner.selectedSex = index;

        owner.sexMap.put("defaultSex", owner.selectedSex);
        LogUtil.c("defaultSex:" + owner.selectedSex);
    }
}
