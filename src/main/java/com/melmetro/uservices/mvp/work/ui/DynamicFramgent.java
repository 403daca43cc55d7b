/*
 * Fragment that lists dynamic entries for whichever host activity holds it. Inside
 * WorkInfoActivity it reads the entries from the activity's DBWorkInfoEntity. Inside
 * CustomerInfoActivity it takes the "dynamic" JSON array from the activity's JSON object and
 * parses it into DBWorkDynamicEntity items. Either way the list goes to a DynamicAdapter, or an
 * empty placeholder replaces it. It registers on the default EventBus once its view exists and
 * reloads when the refresh event for its host type arrives.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBWorkDynamicEntity;
import com.melmetro.uservices.db.work.model.DBWorkInfoEntity;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.ui.work.adapter.DynamicAdapter;
import com.melmetro.uservices.util.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFramgent extends BaseLazyFragment {
    private RecyclerView bfm_rv;
    private DynamicAdapter adapter;

    private View empty_view;
    private ImageView item_empty_image;
    private TextView item_empty_msg;

    /**
     * Puts work_no in the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static DynamicFramgent newInstance(String work_no) {
        DynamicFramgent fragment = new DynamicFramgent();
        Bundle argument = new Bundle();
        argument.putString("work_no", work_no);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dynamic_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData needs bfm_rv, empty_view and adapter, so whatever calls initView must have run
        // before this point. Registration comes first so refresh events are heard from now on.
        initEventBus();
        initData();
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected void initView(View paramView, Bundle paramBundle) {
        super.initView(paramView, paramBundle);
        bfm_rv = (RecyclerView) paramView.findViewById(R.id.bfm_rv);
        empty_view = paramView.findViewById(R.id.empty_view);

        item_empty_image = (ImageView) paramView.findViewById(R.id.item_empty_image);
        item_empty_msg = (TextView) paramView.findViewById(R.id.item_empty_msg);
        item_empty_image.setImageResource(R.drawable.icon_new_not_data);
        item_empty_msg.setText("无动态信息");

        // On a customer page the list shows contract progress, so the default empty text is
        // replaced there.
        if (getActivity() instanceof CustomerInfoActivity) {
            item_empty_msg.setText("无合同进度");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(layoutManager);
        adapter = new DynamicAdapter(getActivity());
        bfm_rv.setAdapter(adapter);
    }

    /**
     * Picks the data source by the runtime type of the host activity; any other host leaves the
     * list as it is. A null source returns early without changing visibility, so the views keep
     * whatever state they had.
     */
    private void initData() {
        if (getActivity() instanceof WorkInfoActivity) {
            DBWorkInfoEntity infoEntity = ((WorkInfoActivity) getActivity()).getInfoEntity();
            if (infoEntity == null) {
                return;
            }

            // A null or empty list shows the placeholder and hides the RecyclerView. The adapter's
            // models are not cleared, so an earlier list is hidden, not removed.
            if (infoEntity.getDynamic() == null || infoEntity.getDynamic().size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                bfm_rv.setVisibility(View.GONE);
                return;
            }
            empty_view.setVisibility(View.GONE);
            bfm_rv.setVisibility(View.VISIBLE);

            adapter.setModels(infoEntity.getDynamic());
            adapter.notifyDataSetChanged();
        } else if (getActivity() instanceof CustomerInfoActivity) {
            com.alibaba.fastjson.JSONObject jsonObject = ((CustomerInfoActivity)getActivity()).getInfoEntity();
            if (jsonObject == null) {
                return;
            }

            com.alibaba.fastjson.JSONArray dynamic = jsonObject.getJSONArray("dynamic");
            if (dynamic == null || dynamic.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                bfm_rv.setVisibility(View.GONE);
                return;
            }

            // The JSONArray is serialized again and parsed into typed entities. A second empty
            // check covers parsing that yields null or no items.
            List<DBWorkDynamicEntity> dynamicList = com.alibaba.fastjson.JSON.parseArray(dynamic.toJSONString(), DBWorkDynamicEntity.class);
            if (dynamicList == null || dynamicList.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                bfm_rv.setVisibility(View.GONE);
                return;
            }
            empty_view.setVisibility(View.GONE);
            bfm_rv.setVisibility(View.VISIBLE);

            adapter.setModels(dynamicList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads only for the refresh code that matches the current host. For example, a contract
     * refresh (CODE_20190301) is ignored while hosted in WorkInfoActivity. Delivery runs on the
     * main thread because initData touches views.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        switch (key) {
            case RequestCodes.CODE_20190112://刷新订单详情
                if (getActivity() instanceof WorkInfoActivity) {
                    initData();
                }
                break;
            case RequestCodes.CODE_20190301://刷新合同详情
                if (getActivity() instanceof CustomerInfoActivity) {
                    initData();
                }
                break;
        }
    }

    /**
     * The check stops a second registration if onViewCreated runs again for the same fragment
     * instance; EventBus throws when a subscriber registers twice.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEventBus, so the bus stops delivering to this
        // fragment and drops its reference to it.
        EventBus.getDefault().unregister(this);
    }
}
