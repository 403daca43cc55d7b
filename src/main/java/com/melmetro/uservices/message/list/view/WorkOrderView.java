/*
 * Callbacks through which a view receives order-change results: the submit outcome, change data,
 * saving and loading of mode settings, and service time with a success flag.
 */
package com.melmetro.uservices.message.list.view;

import com.melmetro.uservices.mvp.parthome.model.OrderModeSetModel;
import com.melmetro.uservices.mvp.work.model.ChangeModel;
import com.melmetro.uservices.mvp.work.model.ChangeTimeModel;

public interface WorkOrderView {
	void onSubmitChangeData(boolean success, String errmsg);
	
	void onChangeData(ChangeModel data);
	
	void onCommitOrderModeSetResult(boolean success);
	
	void onGetOrderModeSetResult(OrderModeSetModel model);
	
	void onGetOrderServiceTime(boolean success, ChangeTimeModel data);
}
