package com.melmetro.uservices.message.list.view;

import com.melmetro.uservices.mvp.parthome.model.BaseMessageListModel;

import java.util.List;

public interface MessageListView {
	/**
	 * When isRefresh is true, the messages replace the current list. Otherwise they are appended
	 * as the next page.
	 */
	void showMessageList(boolean success, String message, List<BaseMessageListModel> messages, boolean isRefresh);
	
	/**
	 * At most one of the three change flags is set per call, matching the arguments given to
	 * setMessageStatus.
	 */
	void onMessageChanged(boolean success, boolean isDelete, boolean isRead, boolean isAllRead);
}
