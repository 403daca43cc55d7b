/*
 * Validates and delivers the chosen date on confirm, formatted as yyyy-MM-dd and passed with its
 * millisecond value. In any limit mode other than LIMIT_NONE the past-date check is skipped;
 * otherwise a past date shows a toast and keeps the dialog open. The dialog is dismissed before
 * the listener is called.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

class DateConfirmListener implements View.OnClickListener {
	final DateMenuFragment owner;

	DateConfirmListener(DateMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Log.i("BottomMenuFragment", "onClick: tv_confirm" + "     curTimeInMillis:" + owner.nowMillis + " selTimeInMillis:" + owner.selectedMillis);
		if (owner.limitMode!=DateMenuFragment.LIMIT_NONE){
			String time = owner.dateFormat.format(owner.calendar.getTime());
			owner.dismiss();

			owner.listener.onSelected(time, owner.calendar.getTimeInMillis());
			return;
		}
		//不能选择过去的时间
		if (owner.isPastDate) {
			ToastUtils.showCenterToast(owner.context, "只能选择当前日期及以后");
			return;
		}
		String time = owner.dateFormat.format(owner.calendar.getTime());
		owner.dismiss();

		owner.listener.onSelected(time, owner.calendar.getTimeInMillis());
	}
}
