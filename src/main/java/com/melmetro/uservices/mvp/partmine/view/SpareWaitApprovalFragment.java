/*
 * Configures SpareApplyBaseFragment for list type 1 by supplying an apply type, a list type and a
 * tag name. The apply type travels in the "isApplay" argument that newInstance writes.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Bundle;

import com.melmetro.uservices.mvp.partmine.model.SpareApplyGroupModel;

import java.util.List;

public class SpareWaitApprovalFragment extends SpareApplyBaseFragment {


    public static SpareWaitApprovalFragment newInstance(int isApplay) {
        SpareWaitApprovalFragment fragment = new SpareWaitApprovalFragment();
        Bundle args = new Bundle();
        args.putInt("isApplay",isApplay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    int getApplyType() {
        Bundle arguments = getArguments();
        int isApplay=-1;
        if (arguments!=null){
            isApplay = arguments.getInt("isApplay");
        }
        return isApplay;
    }

    @Override
    int getListType() {
        return 1;
    }

    @Override
    String getTagName() {
        return "SpareWaitApprovalFragment";
    }

    @Override
    public void showSpareGroups(boolean isSuccess, List<SpareApplyGroupModel> orders) {

    }
}
