/*
 * Switches the spare recycle option on the charge form.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

import com.melmetro.uservices.R;

class SpareRecycleCheckListener implements RadioGroup.OnCheckedChangeListener {

    final AddChargeItemActivity activity;

    SpareRecycleCheckListener(AddChargeItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Choosing yes sets spare_recyle and shows spare_rv_fail. It also copies the chosen spare
        // name into the recycle name in dark text, unless the spare name still reads the "请选择"
        // placeholder.
        if (checkedId == R.id.charge_spare_state_true) {
            activity.spare_recyle = true;
            activity.spare_rv_fail.setVisibility(View.VISIBLE);
            if (!activity.sapre_name_tx.getText().toString().equals("请选择")) {
                activity.spare_reclyce_name_tx.setTextColor(Color.parseColor("#333333"));
                activity.spare_reclyce_name_tx.setText(activity.sapre_name_tx.getText().toString());
            }
        } else if (checkedId == R.id.charge_spare_state_false) {
            // Choosing no clears the flag, hides the section, and restores the placeholder in
            // grey; any other id changes nothing.
            activity.spare_recyle = false;
            activity.spare_rv_fail.setVisibility(View.GONE);
            activity.spare_reclyce_name_tx.setText("请选择");
            activity.spare_reclyce_name_tx.setTextColor(Color.parseColor("#999999"));
        }
    }
}
