/*
 * Handles a cancel tap by logging it and dismissing the owning BottomChooseMasterMenuFragment
 * without calling its listener.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

class MenuCancelListener implements View.OnClickListener {
	final BottomChooseMasterMenuFragment owner;

	MenuCancelListener(BottomChooseMasterMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Log.i("BottomMenuFragment", "onClick: tv_cancel");
		owner.dismiss();
	}
}
