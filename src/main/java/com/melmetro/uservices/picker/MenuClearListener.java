package com.melmetro.uservices.picker;

import android.view.View;

/**
 * Clear button handler; it notifies the optional listener but leaves the dialog open.
 */
class MenuClearListener implements View.OnClickListener {
	final BottomMenuFragment2 owner;

	MenuClearListener(BottomMenuFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.listener!=null){
			owner.listener.onClear();
		}
	}
}
