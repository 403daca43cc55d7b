/*
 * Shows the paged announcement list. After the view is created it binds views, sets up
 * pull-to-refresh and load-more, attaches the adapter to the messages list and requests the first
 * page. Every fetch goes through loadNotices with the current page. NoticeListCallback then
 * replaces or appends to messages and advances page, while RefreshListener and the EventBus
 * handler reset page to 1 first. MessageItemClickListener opens a tapped notice and calls
 * markAsRead.
 */
package com.melmetro.uservices.mvp.mainpage.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.mvp.work.model.MessageModel;
import com.melmetro.uservices.home.adapter.MessageAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.fastjson.JSONObject;

/**
 * 消息
 */
public class MessageFragment extends BaseLazyFragment {
    RecyclerView recyclerView;
    View emptyView;
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    MessageAdapter adapter;
    /**
     * Next page to request, starting at 1. It is reset to 1 before a full reload and incremented
     * by NoticeListCallback only when a page returns items.
     */
    int page = 1;
    /**
     * Backing list passed to the adapter in initData; NoticeListCallback clears it, appends to it
     * and then notifies the adapter.
     */
    List<MessageModel> messages = new ArrayList<>();
    /**
     * Set from the "url" field of each successful list response.
     */
    String url;
    /**
     * Kept from initToolbar so that applyStatusBarPadding can reach the toolbar; initToolbar has
     * to run before onViewCreated.
     */
    private ToolbarHelper toolbarHelper;
    private TextView emptyMessage;
    private ImageView emptyImage;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setBackIcon(-1);
        toolbarHelper.setTitle("公告消息");
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyStatusBarPadding();
        // Registers before the first load, so refresh events are received from this point on.
        initEventBus();

        // Views are looked up before initRefresh and initData use them, and loadNotices runs last
        // so its callback finds refreshLayout, adapter and emptyView already set.
        recyclerView = getView().findViewById(R.id.bfm_rv);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        emptyView = getView().findViewById(R.id.empty_view);
        emptyImage = getView().findViewById(R.id.item_empty_image);
        emptyMessage = getView().findViewById(R.id.item_empty_msg);
        emptyImage.setImageResource(R.mipmap.empty_msg_list);
        emptyMessage.setText(getString(R.string.empty_msg_list));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        initRefresh();
        initData();
        loadNotices();
    }

    private void applyStatusBarPadding() {
        int statusBarHeight = UiUtils.getStatusBarHeight(mActivity);
        // Pads the toolbar top by the status bar height, so its content sits below the status bar.
        toolbarHelper.getToolbar().setPadding(0, statusBarHeight, 0, 0);
    }

    private void loadTestData() {
        for (int i = 0; i < 10; i++) {
            MessageModel model = new MessageModel();
            model.setUuid(String.valueOf(i));
            model.setTitle((i % 2 == 1) ? "这里是标题" : "这里是标题这里是标题这这里是标钱五啊啊额0055" + i);
            model.setTime("2019-03-04 14:3" + i);
            model.setEmphasis((i % 2 == 1) ? 1 : 0);
            model.setTop((i % 2 == 1) ? 0 : 1);
            model.setHaveRead((i % 2 == 1) ? 1 : 0);
            messages.add(model);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the adapter on the messages list and routes item taps to MessageItemClickListener. It
     * must run before any list response, because NoticeListCallback calls notifyDataSetChanged on
     * the adapter.
     */
    private void initData() {
        adapter = new MessageAdapter(mContext);
        adapter.setMessages(messages);
        recyclerView.setAdapter(adapter);
        adapter.setOnMessageClickListener(new MessageItemClickListener(this));
    }

    /**
     * 刷新控件初始化
     */
    private void initRefresh() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));

        // Both gestures end in loadNotices: refresh resets page to 1 first, while load-more keeps
        // the current page.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        //添加加载更多事件
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    /**
     * 获取消息
     */
    final void loadNotices() {
        // Sends the current page with action "list" to notice/main. The reply arrives in
        // NoticeListCallback, which also stops the refresh and load-more indicators.
        DBNetReqModel reqModel = new DBNetReqModel();
        reqModel.setUrlPath("notice/main");
        JSONObject jo = new JSONObject();
        jo.put("page", page);
        jo.put("action", "list");

        RequestQueue.sendRequestFull(mContext, reqModel, jo, false, new NoticeListCallback(this));
    }

    /**
     * Factory that stores the given string in the arguments bundle under the "jsonParams" key.
     */
    public static MessageFragment newInstance(String jsonParams) {
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonParams", jsonParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Delivered on the main thread, so the reload may touch views. Only an event whose key equals
     * the RequestCodes constant reloads from page 1; any other key is ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        if (msg.getKey() == RequestCodes.CODE_20190629) {
            //刷新消息列表
            page = 1;
            loadNotices();
        }
    }

    /**
     * 注册eventBus
     */
    private void initEventBus() {
        // The isRegistered check avoids a second register call when the view is created again for
        // the same fragment, since EventBus throws on duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initEventBus, so events stop reaching the fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports the notice's own uuid, not its related record's, with the have_read action and the
     * current time; MarkReadCallback ignores the reply.
     */
    final void markAsRead(String uuid) {
        JSONObject jo = new JSONObject();
        jo.put("uuid", uuid);
        DBNetReqModel reqModel = new DBNetReqModel()
                .setAction("have_read")
                .setDesc("公告设置为已读")
                .setTime(System.currentTimeMillis())
                .setUrlPath("notice/main");
        RequestQueue.sendRequestFull(mContext, reqModel, jo, false, new MarkReadCallback(MessageFragment.this));
    }
}
