package com.melmetro.uservices.mvp.work.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.ui.work.adapter.WorkListAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Work orders of one status read from the local database. seacher_from 0 is a tab of the work
 * list; 1 searches within the status; 2 (status 9999, from sign-in) searches open orders and hands
 * the tapped one back.
 */
public class WorkListFramgent extends BaseLazyFragment {

    RecyclerView bfm_rv;
    View empty_view;
    RefreshLayout refreshLayout;
    EditText search_et;
    private WorkListAdapter adapter;
    private JSONArray datas = new JSONArray();

    int status;
    int seacher_from;
    int pageNo = 1;

    public static WorkListFramgent newInstance(int status, Integer seacher_from) {
        WorkListFramgent fragment = new WorkListFramgent();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putInt("seacher_from", seacher_from == null ? 0 : seacher_from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("status");
            seacher_from = getArguments().getInt("seacher_from");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        bfm_rv = view.findViewById(R.id.bfm_rv);
        empty_view = view.findViewById(R.id.empty_view);
        ImageView item_empty_image = view.findViewById(R.id.item_empty_image);
        TextView item_empty_msg = view.findViewById(R.id.item_empty_msg);
        item_empty_image.setImageResource(R.drawable.icon_new_not_data);
        item_empty_msg.setText("暂无工单");
        bfm_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext));
        adapter = new WorkListAdapter(getActivity());
        adapter.setListener(new WorkItemClickListener(this));
        adapter.setDatas(datas);
        bfm_rv.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(seacher_from == 0);
        refreshLayout.setEnableLoadMore(AppConstants.usePagedQuery);
        refreshLayout.setOnRefreshListener(new WorkListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));

        search_et = view.findViewById(R.id.search_et);
        if (seacher_from != 0) {
            view.findViewById(R.id.search_lv).setVisibility(View.VISIBLE);
            search_et.setOnEditorActionListener(new WorkListSearchActionListener(this));
            view.findViewById(R.id.seacher_tx).setOnClickListener(new SearchClickListener(this));
            view.findViewById(R.id.seacher_clear_imgv).setOnClickListener(new ClearSearchClickListener(this));
        }
        initConfig();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEventBus();
        pageNo = 1;
        if (seacher_from != 0) {
            initSeacherData();
        } else {
            initData();
        }
    }

    private void initConfig() {
        String config = WorkDbHelper.getConfig("config_work_list");
        if (TextUtils.isEmpty(config)) {
            return;
        }
        BFMViewModelGroup group = new Gson().fromJson(config, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
    }

    /**
     * Only statuses 1, 2 and 3 count when the list mode is 2; -1 leaves the service filter off.
     */
    private int serviceId() {
        return AppConstants.workListMode == 2 ? 3 : -1;
    }

    final void initData() {
        Observable.create(new WorkListQuerySubscribe(this, String.valueOf(status), serviceId(), null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WorkListObserver(this));
    }

    /**
     * Search mode; status 9999 looks in every open order (statuses 1, 2 and 3).
     */
    final void initSeacherData() {
        String keyword = search_et.getText().toString();
        WorkListQuerySubscribe query = status == 9999
                ? new WorkListQuerySubscribe(this, null, -2, keyword)
                : new WorkListQuerySubscribe(this, String.valueOf(status), serviceId(), keyword);
        Observable.create(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this));
    }

    /**
     * Nearest orders first: distances are refreshed from the last location before the read.
     */
    private void initDistanceData() {
        pageNo = 1;
        Observable.create(new WorkListObservable(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WorkListObserver(this));
    }

    /**
     * Shows one page; page 1 replaces the rows, later pages are appended.
     */
    final void initData(String json) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (pageNo == 1) {
            datas.clear();
        }
        JSONArray page = JSON.parseArray(json);
        if (page != null) {
            datas.addAll(page);
        }
        adapter.notifyDataSetChanged();
        boolean empty = datas.size() == 0;
        empty_view.setVisibility(empty ? View.VISIBLE : View.GONE);
        bfm_rv.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * 20190101: the stored orders or the filters changed; 20190109: nearest orders first (the
     * first tab, status 1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBusTransMsg(EventMessage msg) {
        if (msg.getKey() == RequestCodes.CODE_20190101) {
            pageNo = 1;
            if (seacher_from != 0) {
                initSeacherData();
            } else {
                initData();
            }
        } else if (msg.getKey() == RequestCodes.CODE_20190109 && seacher_from == 0 && status == 1) {
            initDistanceData();
        }
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
