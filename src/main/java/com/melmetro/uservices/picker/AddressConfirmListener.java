/*
 * Handles the address picker's confirm tap by passing the owner's current index map and full
 * province list to its listener, then dismissing the dialog.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

class AddressConfirmListener implements View.OnClickListener {
	final AddressMenuFragment owner;

	AddressConfirmListener(AddressMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Log.i("BottomMenuFragment", "onClick: tv_confirm");  // 获取选中的结果
		owner.listener.onSelected(owner.selectedIndexes,owner.provinces);
		owner.dismiss();
	}
}
