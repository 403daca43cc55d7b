/*
 * Takes the time chosen in the bottom time picker and writes it back into the choose view: the
 * label text, plus type and time entries in its areoObj.
 */
package com.melmetro.uservices.viewmodule.view;

import com.melmetro.uservices.picker.BottomChangeTimeMenuFragment;

class PlanTimeCallback implements BottomChangeTimeMenuFragment.DateSelectListener{
    final BFMChooseView view;

    PlanTimeCallback(BFMChooseView view) {
        this.view = view;
    }

    @Override
    public void onTimeSelected(String title, long time, int type) {
        // Cleared first so no earlier entries stay beside the new pair.
        view.areoObj.clear();
        view.areoObj.put("plan_time_type", type);
        view.areoObj.put("plan_time", time);
        view.bgm_value_tx.setText(title);
    }
}
