/*
 * Applies the sex picker's result to the identify screen: it stores the picker's map on the
 * activity and shows the matching label.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.R;
import com.melmetro.uservices.picker.SexPickerFragment;

import java.util.Map;

class SexSelectListener implements SexPickerFragment.OnSexSelectListener {
    final RealIdentifyActivity activity;

    SexSelectListener(final RealIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(Map<String, Integer> selSex) {
        activity.selectedIndexes = selSex;
        Integer sex = selSex.get("defaultSex");
        // The key must be present, because the switch unboxes it. 0 shows male and 1 shows female.
        // Any other value, such as 2, is rewritten to 0 in the same map and shown as male.
        switch (sex) {
            case 0:
                activity.sexText.setText(activity.getString(R.string.real_identify_sex_male));
                break;
            case 1:
                activity.sexText.setText(activity.getString(R.string.real_identify_sex_female));
                break;
            default:
                activity.selectedIndexes.put("defaultSex", 0);
                activity.sexText.setText(activity.getString(R.string.real_identify_sex_male));
                break;
        }
    }
}
