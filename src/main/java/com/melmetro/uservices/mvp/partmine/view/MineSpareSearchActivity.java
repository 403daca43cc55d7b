/*
 * Searches the technician's spare parts by the text typed in searchEdit. The editor action and the
 * search button both end in searchSpares, which sends the text to the presenter. showSpares then
 * fills the list or shows the empty view. The clear button and SearchTextWatcher handle the text
 * field itself.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.partmine.adapter.MineSpareAdapter;
import com.melmetro.uservices.syncimage.callback.SpaceItemDecoration;
import com.melmetro.uservices.mvp.partmine.presenter.SpareManagerPresenter;
import com.melmetro.uservices.mvp.partmine.model.MineSpareModel;
import com.melmetro.uservices.mvp.partmine.model.MineSpareUseModel;
import com.melmetro.uservices.mvp.partmine.view.callback.SpareUseView;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.widget.SearchTextWatcher;

import java.util.List;

/**
 *         Search page of the spare parts
 */

public class MineSpareSearchActivity extends BaseActivity implements SpareUseView {

    ImageView clearButton;
    EditText searchEdit;
  
    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsgText;
    private LinearLayoutManager layoutManager;
    private MineSpareAdapter spareAdapter;

    private SpareManagerPresenter presenter;

    private List<MineSpareModel> spareList;



    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_spare_search;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        // The layout's own search bar supplies these views; initToolbar sets nothing.
        clearButton = (ImageView) findViewById(R.id.seacher_clear_imgv);
        searchEdit = (EditText) findViewById(R.id.search_et);
        recyclerView = (RecyclerView) findViewById(R.id.mine_spare_rv);

        emptyView = findViewById(R.id.empty_view);
        emptyImage = (ImageView) findViewById(R.id.item_empty_image);
        emptyMsgText = (TextView) findViewById(R.id.item_empty_msg);

        searchEdit.setHint("请输入备件名称");

        emptyImage.setImageResource(R.mipmap.mine_spare_empty);
        emptyMsgText.setText(getString(R.string.mine_spare_empty));

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        spareAdapter = new MineSpareAdapter(this,true);
        spareAdapter.setDisplayFlag(1);
        spareAdapter.setItemClickListener(new SpareOrderCallback(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(4));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(spareAdapter);



        // The keyboard's search action and the search label both start a search through listener
        // classes in this package.
        searchEdit.setOnEditorActionListener(new SpareSearchActionListener(this));

        clearButton.setOnClickListener(new SearchClearClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(clearButton));
        findViewById(R.id.seacher_tx).setOnClickListener(new SpareSearchClickListener(this));

        presenter = new SpareManagerPresenter(this);
    }

    /**
     * Package-private so those listeners can call it. The text is sent as typed, which can be
     * empty.
     */
    final void searchSpares(){
        String lable = searchEdit.getText().toString();

        presenter.searchMySpares(mContext,lable);
    }

    @Override
    public void showSpares(boolean isSuccess, boolean isRefresh, List<MineSpareModel> datas) {
        // A failed search leaves the current results on screen.
        if (!isSuccess){
            return;
        }

        // A refresh result clears the old rows, so the new list replaces them.
        if (isSuccess && isRefresh){
            if (spareList != null)
                spareList.clear();
        }

        //have data
        if (datas!= null && datas.size() > 0){
            emptyView.setVisibility(View.GONE);
            // A fresh or cleared list takes the results as its backing list; otherwise the results
            // are appended.
            if (spareList == null || spareList.size() == 0){
                LogUtil.debug("onAllOrderListRest       refresh");
                spareList = datas;
                spareAdapter.setItems(spareList);
            }else{
                LogUtil.debug("onAllOrderListRest       loadmore");
                spareList.addAll(datas);
                spareAdapter.refresh();
            }

            //no data
        }else{
            // Shows the empty view for a search with no results; rows already in the list are
            // kept.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSpareUses(boolean isSuccess, boolean isRefresh, List<MineSpareUseModel> datas) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
