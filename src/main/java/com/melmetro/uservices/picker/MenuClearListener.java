/*
 * Forwards a clear tap to the owner's listener when one is set; the dialog stays open and nothing
 * is logged.
 */
package com.melmetro.uservices.picker;

import android.view.View;

class MenuClearListener implements View.OnClickListener {
	final BottomChooseMasterMenuFragment owner;

	MenuClearListener(BottomChooseMasterMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.listener!=null){
			owner.listener.onClear();
		}
	}
}
