/*
 * Confirms the owner's current selection. A selectedType of -1 means nothing is chosen, so a toast
 * asks for a choice and the dialog stays open. Otherwise the listener, if set, receives the type
 * before the dialog is dismissed.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

class MenuConfirmListener implements View.OnClickListener {
	final BottomChooseMasterMenuFragment owner;

	MenuConfirmListener(BottomChooseMasterMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Log.i("BottomMenuFragment", "onClick: tv_cancel");
		if (owner.selectedType == -1) {
			ToastUtils.showToast(owner.getActivity(), "请选择上门技师！");
		} else {
			if (owner.listener != null) {
				owner.listener.onTypeSelected(owner.selectedType);
			}
			owner.dismiss();
		}
	}
}
