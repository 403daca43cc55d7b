/*
 * Mirrors every DatePicker change into the owning fragment's year, zero-based month, day, calendar
 * and past-date flag.
 */
package com.melmetro.uservices.picker;

import android.widget.DatePicker;

import com.melmetro.uservices.util.LogUtil;

class DateChangedListener implements DatePicker.OnDateChangedListener {
	final DateMenuFragment owner;

	DateChangedListener(DateMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		LogUtil.log("year:" + year + "   monthOfYear:" + monthOfYear + "     dayOfMonth:" + dayOfMonth);
		owner.selectedYear = year;
		owner.selectedMonth = monthOfYear;
		owner.selectedDay = dayOfMonth;
		// Only the date changes while the time of day from creation stays, so picking today gives
		// selectedMillis equal to nowMillis and isPastDate false, while yesterday makes it true.
		owner.calendar.set(year, monthOfYear, dayOfMonth);
		owner.selectedMillis = owner.calendar.getTimeInMillis();
		owner.isPastDate = owner.nowMillis > owner.selectedMillis;
	}
}
