/*
 * Handles the address picker's cancel tap by logging it and dismissing the owning fragment without
 * calling its listener.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

class AddressCancelListener implements View.OnClickListener {
	final AddressMenuFragment owner;

	AddressCancelListener(AddressMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Log.i("BottomMenuFragment", "onClick: tv_cancel");
		owner.dismiss();
	}
}
