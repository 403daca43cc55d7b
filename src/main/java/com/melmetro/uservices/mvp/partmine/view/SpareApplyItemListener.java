/*
 * Item callbacks for the base fragment's list: tapping a row opens SpareApplyDetailActivity, and a
 * row action asks for confirmation before cancelling that record.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.graphics.Color;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.syncimage.callback.ItemCallback;

class SpareApplyItemListener implements ItemCallback {

    final SpareApplyBaseFragment fragment;

    SpareApplyItemListener(SpareApplyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(String state, String orderCode) {
        // The adapter's state argument is sent as the "id" extra and orderCode as "apply_num",
        // along with the fragment's apply type and list type.
        Intent intent = new Intent(fragment.mContext, SpareApplyDetailActivity.class);
        intent.putExtra("isApply", fragment.applyType);
        intent.putExtra("id", state);
        intent.putExtra("apply_num", orderCode);
        intent.putExtra("type", fragment.listType);
        fragment.startActivity(intent);
    }

    @Override
    public void onItemAction(String orderCode, int position) {
        // The dialog is stored on the fragment. Only the positive button has a callback, so the
        // negative button cancels nothing.
        fragment.dialog = new MaterialDialog.Builder(fragment.mActivity)
                .content(fragment.getString(R.string.spare_apply_record_cancle_tip))
                .contentColor(Color.BLACK).contentGravity(GravityEnum.CENTER)
                .positiveText(R.string.spare_apply_list_confirm)
                .positiveColor(fragment.getResources().getColor(R.color.homefragment_tx_color))
                .onPositive(new SpareApplyCancelConfirmListener(this, orderCode))
                .negativeText(R.string.cancle)
                .negativeColor(fragment.getResources().getColor(R.color.homefragment_tx_color))
                .build();
        fragment.dialog.show();
    }
}
