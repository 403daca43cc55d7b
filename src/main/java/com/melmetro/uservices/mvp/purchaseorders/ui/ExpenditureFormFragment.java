/*
 * Shows a form whose rows are built from a config JSON file and filled from a source JSON record
 * passed in the arguments. onCreate reads the arguments, initView builds the list and its adapter,
 * and lazyLoad parses the config into models for that adapter. While the fragment exists, EventBus
 * messages write new data into fixed row positions. getResult hands the parsed record and the
 * created views to BFMViewHelper.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpenditureFormFragment extends BaseLazyFragment {

  private RecyclerView recyclerView;
  private String jsonStr;
  private String configId;
  private String folder;
  private LineItemDecoration lineDecoration;
  private BFMViewAdapter adapter;
  private BFMViewModelGroup viewModelGroup;
  private JSONObject jsonObject;

  public ExpenditureFormFragment() {
  }

  public static ExpenditureFormFragment newInstance(String jsonStr, String folder, String config_id) {
    ExpenditureFormFragment fragment = new ExpenditureFormFragment();
    Bundle args = new Bundle();
    args.putString("jsonStr", jsonStr);
    args.putString("folder", folder);
    args.putString("config_id", config_id);
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_contract_list;
  }


  @Override
  protected void initToolbar(ToolbarHelper toolbarHelper) {
    // 不在此处设置Toolbar。
  }

  @Override
  protected void lazyLoad() {
    initViewData();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registering in onCreate rather than with the view means events keep arriving until
    // onDestroy, even while the fragment's view is destroyed.
    initEventBus();
    if (getArguments() != null) {
      jsonStr = getArguments().getString("jsonStr");
      configId = getArguments().getString("config_id");
      folder = getArguments().getString("folder");
    }
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    super.initView(view, savedInstanceState);
    recyclerView = view.findViewById(R.id.bfm_rv);
    LinearLayoutManager mManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(mManager);
    recyclerView.setNestedScrollingEnabled(false);
    initAdpater();
  }

  private void initAdpater() {
    adapter = new BFMViewAdapter(mActivity);
    // Divider lines are added unless the config id is empty or is "config_expenditure_add_other".
    if (!TextUtils.isEmpty(configId) && !configId.equals("config_expenditure_add_other")) {
      if (lineDecoration == null) {
        lineDecoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
        recyclerView.addItemDecoration(lineDecoration);
      }
    }
    recyclerView.setAdapter(adapter);
  }

  private void initViewData() {
    String bfmJson = null;
    if (TextUtils.isEmpty(bfmJson)) {
      bfmJson = StringUtils.getConfigJson(mContext, folder, configId);
    }
    // If no config text is found, the method returns before touching the adapter, so the form
    // stays empty and jsonObject stays null.
    if (TextUtils.isEmpty(bfmJson)) {
      return;
    }
    Gson gsonParser = new Gson();
    // Positions in the parsed data list are the row indices that refreshItems and the event
    // handler address, so reordering the config file changes which rows they update.
    viewModelGroup = gsonParser.fromJson(bfmJson, BFMViewModelGroup.class);
    adapter.setModels(viewModelGroup.getData());
    // jsonObject keeps the parsed record for getResult, while the adapter receives the same record
    // as the raw string.
    jsonObject = JSON.parseObject(jsonStr);
    adapter.setSourceJson(jsonStr);
    adapter.notifyDataSetChanged();
  }


  /**
   * Writes the same JSON into the rows at positions 1, 3 and 2, each with its own model. Nothing
   * happens before initView creates the adapter, and at least four rows must have been created.
   */
  public void refreshItems(String json) {
    if (adapter != null) {
      adapter.getCreatedViews().get(1).setDatas(adapter.getModels().get(1), json);
      adapter.getCreatedViews().get(3).setDatas(adapter.getModels().get(3), json);
      adapter.getCreatedViews().get(2).setDatas(adapter.getModels().get(2), json);
    }
  }


  /**
   * Returns what BFMViewHelper.applyViews builds from the parsed record, all created views and the
   * four listed field keys. It must run after initView and after a config has loaded.
   */
  public JSONObject getResult() {
    return BFMViewHelper.applyViews(mContext, jsonObject, adapter.getCreatedViews(), new String[]{"brands", "contract_classes", "sale_stores", "contract_types"});
  }


  /**
   * Dispatches on the event key. For example, with six models and six created views,
   * CODE_2019122701 updates rows 4 and 5 and CODE_20190304 only row 5, while the last two keys act
   * only for "config_expenditure_add_base", on rows 6 and 7.
   */
  @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
  public void eventBusTransMsg(EventMessage event) {
    int key = event.getKey();
    String stringValue = event.getStringValue();
    if (key == RequestCodes.CODE_2019122701) {
      if (adapter == null) {
        return;
      }
      if (adapter.getCreatedViews() == null) {
        return;
      }
      // viewModelGroup is set only after a config loads, so an event that arrives before that
      // point is ignored here.
      if (viewModelGroup == null || viewModelGroup.getData() == null) {
        return;
      }
      // Both counts must exceed five so that indices 4 and 5 exist in the models and in the
      // created views; smaller forms ignore the event.
      if (viewModelGroup.getData().size() > 5 && adapter.getCreatedViews().size() > 5) {
        adapter.getCreatedViews().get(4).setDatas(viewModelGroup.getData().get(4), stringValue);
        adapter.getCreatedViews().get(5).setDatas(viewModelGroup.getData().get(5), stringValue);
      }
    } else if (key == RequestCodes.CODE_20190304) {
      if (adapter == null) {
        return;
      }
      if (adapter.getCreatedViews() == null) {
        return;
      }
      if (viewModelGroup == null || viewModelGroup.getData() == null) {
        return;
      }
      if (viewModelGroup.getData().size() > 5 && adapter.getCreatedViews().size() > 5) {
        adapter.getCreatedViews().get(5).setDatas(viewModelGroup.getData().get(5), stringValue);
      }
    } else if (key == RequestCodes.CODE_2019122702) {
      if (adapter == null) {
        return;
      }
      // These branches check no list sizes, so the base config needs at least seven created rows
      // here and eight for the CODE_2020010401 branch.
      if (!TextUtils.isEmpty(configId) && configId.equals("config_expenditure_add_base")) {
        adapter.getCreatedViews().get(6).setDatas(adapter.getModels().get(6), stringValue);
      }
    } else if (key == RequestCodes.CODE_2020010401) {
      if (adapter == null) {
        return;
      }
      if (!TextUtils.isEmpty(configId) && configId.equals("config_expenditure_add_base")) {
        adapter.getCreatedViews().get(7).setDatas(adapter.getModels().get(7), stringValue);
      }
    }
  }


  /**
   * The isRegistered check avoids a second register call, which EventBus rejects with an
   * exception.
   */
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
