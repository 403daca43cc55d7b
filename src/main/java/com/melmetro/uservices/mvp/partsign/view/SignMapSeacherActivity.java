/*
 * Keyword search screen for places, which SignMapActivity opens for a result with request code
 * 20001. Typing and taps on the search, clear and keyboard action keys are handled by separate
 * listener objects built in initListern, each given this activity. doSearch runs an asynchronous
 * place search in the given city, and onPoiSearched turns the hits into SignMapModel rows. Those
 * rows fill a list whose row taps go to a SearchResultListener. The keyboard is forced visible
 * when the screen opens.
 */
package com.melmetro.uservices.mvp.partsign.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partworkbench.model.SignMapModel;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.workorder.adapter.SignMapAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *   地址搜索页面
 */
public class SignMapSeacherActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    private RecyclerView recyclerView;

    /**
     * 顶部控件
     */
    EditText searchEdit;
    /**
     * Package-private, like searchEdit and cityName, so other classes in this package can reach
     * it.
     */
    ImageView clearImage;
    private TextView searchText;
    private List<SignMapModel> mapModels;

    private SignMapAdapter adapter;

    String cityName;   // 城市名称


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_sign_map_seacher;
    }

    //  顶部控件初始化
    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
    }


    /**
     * 界面启动
     *
     * @param mContext
     */
    public static void goTo(Activity mContext, String cityName) {
        Intent intent = new Intent(mContext, SignMapSeacherActivity.class);
        intent.putExtra("cityName", cityName);
        // SignMapActivity's onActivityResult accepts only result code 20002 with a "data" JSON
        // extra.
        mContext.startActivityForResult(intent, 20001);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityName = getIntent().getStringExtra("cityName");
        searchText = (TextView) findViewById(R.id.seacher_tx);   // 搜索按钮
        clearImage = (ImageView) findViewById(R.id.seacher_clear_imgv);  // 清理按钮
        searchEdit = (EditText) findViewById(R.id.search_et); // 关键词
        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv); // 列表
        initListern();
        showInput();
    }

    /**
     * 按关键词搜索地址
     */
    final void doSearch() {
        // Reads the current text, so each trigger searches whatever is in the box at that moment.
        String content = searchEdit.getText().toString();   // 获取关键词
        // Empty text stops with a toast and sends no request.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mContext, "请输入关键字！");
            return;
        }
        String city = cityName;
        // A cityName of exactly "9999" clears the city filter; any other value, including null,
        // goes to the query unchanged.
        if (!TextUtils.isEmpty(cityName) && cityName.equals("9999")) {
            city = "";
        }

        final PoiSearch.Query query = new PoiSearch.Query(content, "", city);
        // Requests only the first page of up to 50 hits; results arrive in onPoiSearched.
        query.setPageSize(50);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(SoftApplication.instance, query);
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(this);
    }


    /**
     * 显示输入法
     */
    private void showInput() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 隐藏输入法
     */
    private void hiddInput() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 加载列表
     */
    private void initListView() {
        // No results leave the current list as it is.
        if (mapModels == null || mapModels.size() == 0)
            return;

        // Later searches reuse the adapter, so the divider and click listener are added only once.
        if (adapter != null) {
            adapter.setMapModels(mapModels);
            adapter.notifyDataSetChanged();
            return;
        }

        adapter = new SignMapAdapter(this);
        // 关闭选中显示
        adapter.setSelectedIndex(-1);
        adapter.setMapModels(mapModels);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));

        // 列表条目点击
        SearchResultListener _SearchResultListener=new  SearchResultListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(_SearchResultListener);
    }

    /**
     * 默认加载事件
     */
    private void initListern() {
        // 搜索点击事件
        searchText.setOnClickListener(new SearchClickListener(this));
        searchEdit.setHint("请输入地址关键字");

        // 监听软键盘
        SearchEditorActionListener _EditorActionListener=new SearchEditorActionListener(this);
        searchEdit.setOnEditorActionListener(_EditorActionListener);

        // 清理输入框
        ClearTextListener _ClearTextListener =new ClearTextListener(this);
        clearImage.setOnClickListener(_ClearTextListener);

        // 填写输入关键词后，列表联动加载
        KeywordSearchWatcher _KeywordSearchWatcher=new KeywordSearchWatcher(this);
        searchEdit.addTextChangedListener(_KeywordSearchWatcher);
    }


    /**
     * POI信息查询回调方法
     * 执行搜索结果
     *
     * @param result
     * @param i
     */
    @Override
    public void onPoiSearched(PoiResult result, int i) {
        if (result == null || result.getPois() == null) {
            return;
        }
        final int size = result.getPois().size();
        KLog.e("size:" + size);
        // Null or empty results return before mapModels is touched, so the previous hits stay
        // listed.
        if (size == 0) {
            return;
        }
        mapModels = new ArrayList<>();
        for (PoiItem poi : result.getPois()) {
            SignMapModel model = new SignMapModel();
            model.setTitle(poi.getTitle());
            model.setLon(poi.getLatLonPoint().getLongitude());
            model.setLat(poi.getLatLonPoint().getLatitude());
            // Unlike the map screen's handler, this one also copies the district code into each
            // row.
            model.setAdCode(poi.getAdCode());
            String desc = "";
            // Uses the same province/city rule as SignMapActivity. For example, city X, district D
            // and snippet S give desc "XDS" when the province also reads X.
            if (poi.getProvinceName().equals(poi.getCityName())) {
                model.setCity_str(poi.getCityName() + poi.getAdName());
                desc = poi.getCityName() + poi.getAdName() + poi.getSnippet();
            } else {

                model.setCity_str(poi.getProvinceName() + poi.getCityName() + poi.getAdName());
                desc = poi.getProvinceName() + poi.getCityName() + poi.getAdName() + poi.getSnippet();
            }
            model.setDesc(desc);
            model.setAddress(poi.getSnippet());
            mapModels.add(model);
        }
        initListView();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // Only logs; single-item lookups are not requested here.
        KLog.e("onPoiItemSearched:" + poiItem);
    }


}
