/*
 * Shows one tab of a purchase plan as a list of views built from a config file and filled with the
 * plan record held by the hosting PurchasePlanInfoActivity. The tab description arrives as JSON in
 * the arguments and is parsed back in onCreate, and initView builds the list and adapter. Both
 * lazyLoad and the CODE_2019122601 event run initViewData, which reloads the config and the
 * current plan record and redraws. The fragment stays registered on the EventBus from onCreate to
 * onDestroy.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchasePlanBfmFragment extends BaseLazyFragment {

  private String uuid;
  private TabItemModel tabItem;
  private View emptyView;
  private ImageView emptyImage;
  private TextView emptyMsg;
  private RecyclerView recyclerView;
  private BFMViewAdapter adapter;

  public PurchasePlanBfmFragment() {
  }

  public static PurchasePlanBfmFragment newInstance(String uuid, TabItemModel tabItem) {
    PurchasePlanBfmFragment fragment = new PurchasePlanBfmFragment();
    Bundle args = new Bundle();
    args.putString("uuid", uuid);
    args.putString("tabJson", JSON.toJSONString(tabItem));
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_bfm;
  }


  @Override
  protected void initToolbar(ToolbarHelper toolbarHelper) {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initEventBus();
    if (getArguments() != null) {
      uuid = getArguments().getString("uuid");
      String tabJson = getArguments().getString("tabJson");
      // An empty or missing tab JSON leaves tabItem null, and initViewData then returns without
      // loading anything.
      if (!TextUtils.isEmpty(tabJson)) {
        this.tabItem = JSON.parseObject(tabJson, TabItemModel.class);
      }
    }
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    super.initView(view, savedInstanceState);
    recyclerView = view.findViewById(R.id.bfm_rv);
    emptyView = view.findViewById(R.id.empty_view);
    emptyImage = view.findViewById(R.id.item_empty_image);
    emptyMsg = view.findViewById(R.id.item_empty_msg);
    emptyImage.setImageResource(R.drawable.icon_new_not_data);
    emptyMsg.setText("暂无数据");
    LinearLayoutManager mManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(mManager);
    adapter = new BFMViewAdapter(mActivity);
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void lazyLoad() {
    initViewData();
  }


  private void initViewData() {
    emptyView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
    if (tabItem == null) {
      return;
    }
    // The plan record is read from the host activity on every load, so a reload after the event
    // picks up its latest state. The cast requires this fragment to be hosted by
    // PurchasePlanInfoActivity.
    String jsonStr = ((PurchasePlanInfoActivity) getActivity()).getInfoEntity().toJSONString();
    // A tab without a key name returns here, so the adapter keeps whatever models it already held.
    if (TextUtils.isEmpty(tabItem.getKeyName())) {
      return;
    }
    String folder = "purchaseplan";// 采购计划

    String bfmJson = StringUtils.getConfigJson(mContext, folder, tabItem.getConfig_id());
    Gson gsonParser = new Gson();
    BFMViewModelGroup viewModelGroup = gsonParser.fromJson(bfmJson, BFMViewModelGroup.class);
    // Gson returns null for empty config text, and in that case the adapter keeps its previous
    // models and source.
    if (viewModelGroup == null) {
      return;
    }
    adapter.setModels(viewModelGroup.getData());
    adapter.setSourceJson(jsonStr);
    adapter.notifyDataSetChanged();
  }

  /**
   * Only CODE_2019122601 is handled. It reruns the whole load on the main thread, rebuilding the
   * models from the config and the latest plan record.
   */
  @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
  public void eventBusTransMsg(EventMessage event) {
    int key = event.getKey();
    if (key == RequestCodes.CODE_2019122601) {
      initViewData();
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
