/*
 * A concrete spare-apply list page. It reads its apply type from the "isApplay" argument, fixes
 * the list type at 3 and reports its own tag, leaving loading and display to
 * SpareApplyBaseFragment.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Bundle;

import com.melmetro.uservices.mvp.partmine.model.SpareApplyGroupModel;

import java.util.List;

public class ApplyFinishFragment extends SpareApplyBaseFragment {

    public static ApplyFinishFragment newInstance(int isApplay) {
        ApplyFinishFragment fragment = new ApplyFinishFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isApplay", isApplay);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    int getApplyType() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt("isApplay");
        }
        // Without arguments the apply type falls back to -1, which falls into the default branch
        // of the base fragment's empty-message switch.
        return -1;
    }

    @Override
    int getListType() {
        return 3;
    }

    @Override
    String getTagName() {
        return "SpareApplyFinishFragment";
    }

    @Override
    public void showSpareGroups(boolean isSuccess, List<SpareApplyGroupModel> orders) {

    }
}
