/*
 * Handles the date picker's cancel tap by logging it and dismissing the dialog without calling the
 * date listener.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

class DateCancelListener implements View.OnClickListener {
	final DateMenuFragment owner;

	DateCancelListener(DateMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Log.i("BottomMenuFragment", "onClick: tv_cancel");
		owner.dismiss();
	}
}
