/*
 * Turns the change-time menu's current wheel positions into a chosen time when its view is
 * clicked. It reads the fragment's date, hour and minute indices and looks up the matching
 * ChangeTimeExModel. It then passes a display string, a seconds timestamp and a type to the
 * fragment's listener and dismisses the dialog.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

import com.socks.library.KLog;
import com.melmetro.uservices.mvp.work.model.ChangeTimeExModel;
import com.melmetro.uservices.util.DateUtils;

class ConfirmClickListener implements android.view.View.OnClickListener {
    final BottomChangeTimeMenuFragment fragment;

    ConfirmClickListener(BottomChangeTimeMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.i("BottomMenuFragment", "onClick: tv_confirm");
        // With no time data there is nothing to pick, so the dialog closes without a callback.
        if (fragment.timeData == null) {
            fragment.dismiss();
            return;
        }
        String date = fragment.timeData.getDate().get(fragment.dateIndex);
        String time = null;
        String timeName = null;
        int type = 0;
        // Date index 0 reads firstModels and every other date index reads secondModels, both
        // indexed by hourIndex.
        if (fragment.dateIndex == 0) {
            ChangeTimeExModel exModel = fragment.firstModels.get(fragment.hourIndex);
            // The special minute item stands for the whole slot, so the model's end time, type_a
            // and description are used; any other item serves as both time and label, with type_b.
            if (exModel.getData().get(fragment.minuteIndex).equals("不限")) {
                time = exModel.getEndTime();
                type = exModel.getType_a();
                timeName = exModel.getDesc();
            } else {
                type = exModel.getType_b();
                time = exModel.getData().get(fragment.minuteIndex);
                timeName = time;
            }
        } else {
            ChangeTimeExModel exModel = fragment.secondModels.get(fragment.hourIndex);
            if (exModel.getData().get(fragment.minuteIndex).equals("不限")) {
                time = exModel.getEndTime();
                timeName = exModel.getDesc();
                type = exModel.getType_a();
            } else {
                time = exModel.getData().get(fragment.minuteIndex);
                timeName = time;
                type = exModel.getType_b();
            }
        }
        // The time is parsed from the date and time joined by a space, then divided by 1000 to
        // give seconds with any remainder dropped: 90,500 ms gives 90.
        long timeS = DateUtils.toMillis(date + " " + time) / 1000;
        KLog.d(date + " " + timeName + "---" + timeS + "---" + type);
        if (fragment.listener != null) {
            String dateTimeName = date + " " + timeName;
            fragment.listener.onTimeSelected(dateTimeName, timeS, type);
        }
        fragment.dismiss();
    }
}
