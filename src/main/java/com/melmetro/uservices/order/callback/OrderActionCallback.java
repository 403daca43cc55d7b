/*
 * Operations behind message-driven order screens: opening an order's detail or action page,
 * loading messages from a cursor id, and changing message status.
 */
package com.melmetro.uservices.order.callback;

import android.app.Activity;
import android.content.Context;

public interface OrderActionCallback {
	void startOrderDetail(Activity activity, String order_id);
	
	void startOrderAction(Activity activity, String order_id, String work_no, int actionInt);
	
	void loadMessages(Context mContext, final int lastMsgId, final boolean isRefresh);
	
	void setMessageStatus(Context mContext, String msgId, int type, boolean isDelete, boolean isRead, boolean isAll);
}
