/*
 * Shows the user's messages as a grouped list and hands all network work to MessageListPresenter,
 * which reports back through showMessageList and onMessageChanged. Loaded groups are kept in
 * messageGroups, which becomes the same list the adapter displays, and lastMsgId holds the paging
 * cursor for the next load-more. A delete or single-read request first stores the row position in
 * groupIndex and childIndex, and onMessageChanged reads them back when the result arrives. Because
 * of that, only one such request should be pending at a time. The empty view and the toolbar's
 * right title ("all read") are toggled together according to whether any group is present.
 */
package com.melmetro.uservices.message.list;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.message.list.view.MessageListView;
import com.melmetro.uservices.msglist.MessageListAdapter;
import com.melmetro.uservices.mvp.parthome.model.BaseMessageListModel;
import com.melmetro.uservices.mvp.parthome.model.MessageListModel;
import com.melmetro.uservices.order.presenter.MessageListPresenter;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

public class MessageListFragment extends BaseLazyFragment implements MessageListView {
    MessageListPresenter presenter;
    private RecyclerView recyclerView;
    private MessageListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RefreshLayout refreshLayout;
    /**
     * Null until the first non-empty page arrives. After that it is the very list passed to
     * adapter.setMessageList, so addAll, remove and clear here change what the adapter shows.
     */
    List<BaseMessageListModel> messageGroups;
    
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    
    /**
     * Position of the message whose delete or read request is pending. Set just before
     * setMessageStatus and used by onMessageChanged to find the row to update.
     */
    int groupIndex, childIndex;

    /**
     * Paging cursor: the id of the final message of the final group in the latest non-empty page.
     * A successful refresh resets it to 0.
     */
    int lastMsgId = 0;
    private ToolbarHelper toolbarHelper;

    

    public static MessageListFragment newInstance() {
        MessageListFragment fragment = new MessageListFragment();

        return fragment;
    }

    

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // Kept because onViewCreated and the result callbacks later show or hide the right title.
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setBackIcon(Color.WHITE);
        toolbarHelper.setTitle(getResources().getString(R.string.msg_list_tilte));
        toolbarHelper.setRightTitle(getResources().getString(R.string.msg_list_all_read));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // bindViews must run before initData, because initData uses the views and the presenter
        // that bindViews looks up and creates.
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        initData();

        // Starts in the empty state with "all read" hidden until showMessageList receives a
        // non-empty page.
        emptyView.setVisibility(View.VISIBLE);
        toolbarHelper.setRightTitleVisibility(View.GONE);
    }

    private void initData() {
        emptyImage.setImageResource(R.mipmap.empty_msg_list);
        emptyText.setText(getString(R.string.empty_msg_list));

        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        // messageGroups is still null here; the adapter only gets real data later through
        // setMessageList.
        adapter = new MessageListAdapter(mContext, messageGroups);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Both gestures start disabled, so the two listeners below only fire once something
        // enables them.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh loads from the first message; loadMessages passes 0 as the cursor.
                loadMessages(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more continues from lastMsgId. For example, if the last page ended with
                // message id 57, the presenter is asked for messages after 57.
                loadMessages(false);
            }
        });

        adapter.setItemActionListener(new MessageListAdapter.ItemActionListener() {
            @Override
            public void onItemDelete(BaseViewHolder holder, int groupPosition, int childPosition) {
                BaseMessageListModel baseMessageListModel = messageGroups.get(groupPosition);
                int msg_id = -1;
                if (baseMessageListModel != null) {
                    List<MessageListModel> messageListModelList = baseMessageListModel.getContent();
                    if (messageListModelList != null && messageListModelList.size() > 0) {
                        MessageListModel model = messageListModelList.get(childPosition);
                        if (model != null) {
                            msg_id = model.getId();
                        }
                    }
                }

                if (msg_id != -1) {
                    groupIndex = groupPosition;
                    childIndex = childPosition;
                    // Type 0 with isDelete set. The flags are echoed back so onMessageChanged
                    // takes its delete branch.
                    presenter.setMessageStatus(mContext, "" + msg_id, 0, true, false, false);
                }
            }

            @Override
            public void onItemClick(BaseViewHolder holder, int groupPosition, int childPosition) {
                BaseMessageListModel baseMessageListModel = messageGroups.get(groupPosition);
                if (baseMessageListModel != null) {
                    List<MessageListModel> messageListModelList = baseMessageListModel.getContent();
                    if (messageListModelList != null && messageListModelList.size() > 0) {
                        MessageListModel model = messageListModelList.get(childPosition);
                        
                        int status = model.getStatus();
                        int msg_id = -1;
                        if (model != null) {
                            msg_id = model.getId();
                        }
                        if (status == 2 && msg_id != -1) {
                            // 当消息未读时，点击消息列表后，将消息设置为已读
                            groupIndex = groupPosition;
                            childIndex = childPosition;
                            presenter.setMessageStatus(mContext, "" + msg_id, 1, false, true, false);
                        }
                        
                        // The option value picks the navigation: 1 opens the order detail, 2
                        // through 9 start an order action with the work number and option, and
                        // anything else shows an error toast. Navigation runs whether or not a
                        // read request was sent above.
                        int option = model.getOption();
                        String orderCode = model.getOrder_id();
                        String work_no = model.getWork_no();

                        LogUtil.log("option:" + option);

                        if (option == 1) {
                            presenter.startOrderDetail(mActivity, orderCode);
                        } else if (option == 2 ||
                                option == 3 ||
                                option == 4 ||
                                option == 5 ||
                                option == 6 ||
                                option == 7 ||
                                option == 8 ||
                                option == 9) {
                            presenter.startOrderAction(mActivity, orderCode, work_no, option);
                        } else {
                            ToastUtils.showToast(mContext, "订单状态错误");
                        }

                    }

                }
            }
        });
    }

    /**
     * A refresh sends 0 and load-more sends the stored cursor. The isRefresh flag travels to the
     * presenter and comes back in showMessageList.
     */
    final void loadMessages(boolean isRefresh) {
        presenter.loadMessages(mContext, isRefresh ? 0 : lastMsgId, isRefresh);
    }



    private void bindViews() {
        recyclerView = getView().findViewById(R.id.msg_list_xrv);
        refreshLayout = getView().findViewById(R.id.refreshLayout);

        // 空视图
        emptyView = getView().findViewById(R.id.empty_view);
        emptyImage = getView().findViewById(R.id.item_empty_image);
        emptyText = getView().findViewById(R.id.item_empty_msg);

        presenter = new MessageListPresenter(this);
    }


    @Override
    public void showMessageList(boolean isSuccess, String msg, List<BaseMessageListModel> messages, boolean isRefresh) {
        // Runs before the success check so the spinner stops even on failure. On a successful
        // refresh it also empties the list, so the new page replaces the old one instead of being
        // appended.
        finishRefresh(isSuccess, isRefresh);

        if (!isSuccess) {
            ToastUtils.showCenterToast(mContext, msg);
            return;
        }

        if (messages != null && messages.size() > 0) {
            emptyView.setVisibility(View.GONE);
            toolbarHelper.setRightTitleVisibility(View.VISIBLE);




            // The cursor comes from the last child of the last group. If that group has no
            // content, lastMsgId keeps its previous value.
            BaseMessageListModel group = messages.get(messages.size() - 1);
            List<MessageListModel> content = group.getContent();
            if (content != null && content.size() > 0) {
                lastMsgId = content.get(content.size() - 1).getId();
                LogUtil.log("lastMsgId:" + lastMsgId);
            }

            // When nothing is loaded yet (or a refresh just cleared the list), the incoming list
            // becomes messageGroups itself. Otherwise it is appended. Example: a first page of 3
            // groups is taken as is; a second page of 2 groups makes 5.
            if (messageGroups == null || messageGroups.size() == 0) {
                messageGroups = messages;
                adapter.setMessageList(messageGroups);
            } else {
                messageGroups.addAll(messages);
                adapter.refresh();
            }
        } else {
            // An empty page only shows the empty state if nothing is loaded; otherwise the
            // existing rows stay visible.
            if (messageGroups == null || messageGroups.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                toolbarHelper.setRightTitleVisibility(View.GONE);
            }
        }

    }

    /**
     * Stops whichever indicator is running. Clearing happens only for a successful refresh, so a
     * failed refresh leaves the old list on screen.
     */
    private void finishRefresh(boolean success, boolean isRefresh) {

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }

        if (success && isRefresh) {
            lastMsgId = 0;
            // clear keeps the same list object the adapter holds. The following size check in
            // showMessageList then sees 0 and takes the replace branch.
            if (messageGroups != null) messageGroups.clear();
        }
    }

    
    @Override
    public void onMessageChanged(boolean success, boolean isDelete, boolean isItemRead, boolean isAllRead) {
        // Failed requests leave both the local list and the adapter unchanged.
        if (!success) {
            return;
        }

        if (isDelete) {
            LogUtil.log("groupIndex:" + groupIndex + "    childIndex:" + childIndex);

            List<MessageListModel> messages = messageGroups.get(groupIndex).getContent();
            // The child is removed from the model list and the adapter separately, then the whole
            // group goes once its content is empty. Example: deleting the only message of group 1
            // removes group 1 too.
            messages.remove(childIndex);
            adapter.removeChild(groupIndex, childIndex);

            if (messages != null && messages.size() == 0) {
                messageGroups.remove(groupIndex);
                adapter.removeGroup(groupIndex);
            }

            LogUtil.log("messages.size:" + messageGroups.size());

            // Removing the last group switches back to the empty state and hides "all read".
            if (messageGroups != null && messageGroups.size() == 0) {
                adapter.clear();
                emptyView.setVisibility(View.VISIBLE);
                toolbarHelper.setRightTitleVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                toolbarHelper.setRightTitleVisibility(View.VISIBLE);
            }
        }

        if (isItemRead) {
            List<MessageListModel> messages = messageGroups.get(groupIndex).getContent();
            if (messages != null && messages.size() > 0) {
                MessageListModel mmm = messages.get(childIndex);
                // Status 1 matches the type 1 sent with the read request.
                mmm.setStatus(1);
                adapter.updateChild(groupIndex, childIndex);
            }
        }

        if (isAllRead) {
            // Sets every message in every group to status 1, then redraws the whole list, since no
            // single position applies.
            for (int i = 0; i < messageGroups.size(); i++) {
                List<MessageListModel> messages = messageGroups.get(i).getContent();
                for (int j = 0; j < messages.size(); j++) {
                    messages.get(j).setStatus(1);
                }
            }
            adapter.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.toolbar_right_title) {
            // "all" as the id with type 1 and isAll set marks every message read.
            presenter.setMessageStatus(mContext, "all", 1, false, false, true);
        }
    }
}
