/*
 * Operations for order mode settings and rescheduling: loading, showing and saving the settings,
 * submitting a change request, and loading reschedule info and service time.
 */
package com.melmetro.uservices.order.callback;

import android.app.Activity;
import android.content.Context;

import com.melmetro.uservices.mvp.parthome.model.OrderModeSetModel;
import com.melmetro.uservices.mvp.partworkbench.model.req.ChangeModelReq;

public interface OrderModeCallback {
	void showOrderModeSet(Activity activity, OrderModeSetModel model);
	
	void loadOrderModeSet(Context mContext);
	
	void submitOrderChange(Context mContext, ChangeModelReq changeModelReq);
	
	void loadRescheduleInfo(Context mContext, String orderCode);
	
	void saveOrderModeSet(OrderModeSetModel model, Context mContext);
	
	void loadServiceTime(Context mContext);
}
