/*
 * Handles clicks on an enabled checkbox title row. Each click flips the row's isCheck, swaps the
 * check icon and posts the row's jsonData on the EventBus. Selecting and deselecting post
 * different request codes.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import org.greenrobot.eventbus.EventBus;

class CheckClickListener implements View.OnClickListener {
    final BFMTopCheckTileView tileView;

    CheckClickListener(BFMTopCheckTileView tileView) {
        this.tileView = tileView;
    }

    @Override
    public void onClick(View view) {

        // Unchecking posts CODE_2019121902, and checking posts CODE_2019121901.
        if (tileView.isCheck) {
            tileView.isCheck = false;
            tileView.topImgCheck.setImageResource(R.mipmap.assign_tec_unsel);

            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019121902, tileView.jsonData));

        } else {
            tileView.isCheck = true;
            tileView.topImgCheck.setImageResource(R.mipmap.assign_tec_sel);

            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019121901, tileView.jsonData));
        }

    }
}
