/*
 * Test screen for the form module. It parses the form setup in the raw resource config_example
 * into BFMViewModel objects, hands them to a BFMFragment added to container fv, and on the confirm
 * button calls getFormValues to check required fields and log the values. initData builds a text
 * dump that pairs each field's label with its value from test_data_example.
 */
package com.melmetro.uservices.viewmodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 测试页面
 */
public class TestAct extends BaseActivity {

    private TextView confirmButton;
    private TextView textView;
    /**
     * Filled by initViewData from config_example and handed to the fragment before it is added.
     */
    private List<BFMViewModel> viewModels= new ArrayList<>();
    private BFMFragment fragment;
    @Override
    protected int getContentViewId() {
        return R.layout.act_bfm_base;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmButton = (TextView) findViewById(R.id.bt);
        textView = (TextView) findViewById(R.id.text);
        // Must run before setViewModels below, because it replaces the viewModels list.
        initViewData();

        StringUtils.readText(getResources().openRawResource(R.raw.test_data));

        fragment = new BFMFragment();
        fragment.setViewModels(viewModels);
        // The models are set before the fragment is committed, so its initView finds them.
        getSupportFragmentManager().beginTransaction().add(R.id.fv,fragment).commit();
        confirmButton.setOnClickListener(this);
    }


    private void initData(){
        StringBuffer bf = new StringBuffer();
        //获取表单配置
        String json = StringUtils.readText(getResources().openRawResource(R.raw.config_example));
        List<BFMViewModel> list = new Gson().fromJson(json,
                BFMViewModelGroup.class).getData();
        //表单对应数据
        String dataJson = StringUtils.readText(getResources().openRawResource(R.raw.test_data_example));

        for (BFMViewModel m: list){
            // The label is appended with no separator before its value. Example: label "Label" and
            // value "x" give "Labelx" followed by a newline.
            if (!TextUtils.isEmpty(m.getKeyValue())){
                bf.append(m.getKeyValue());
            }

            // Type 2001 rows hold a data_opt list whose entries each carry a "key". Each of those
            // keys is looked up in the data. Other rows look up their own keyName.
            if (m.getType()==2001){
                if (m.getData_opt()==null)continue;
                JSONArray arr = JSON.parseArray(JSON.toJSONString(m.getData_opt()));
                for (int i=0;i<arr.size();i++){
                    String key = arr.getJSONObject(i).getString("key");
                    //从获取的数据中拿到数据
                    String s = JSON.parseObject(dataJson).getString(key);

                    LogUtil.debug("TEST_s__"+s);

                    // StringBuffer appends a null String as the four letters "null", so a missing
                    // key shows up as "null" in the text.
                    bf.append(s);
                    bf.append("\n");
                }

            } else{
                //从获取的数据中拿到数据
                String s = JSON.parseObject(dataJson).getString(m.getKeyName());

                LogUtil.debug("TEST___"+s);

                bf.append(s);
                bf.append("\n");
            }

        }

        textView.setText(bf.toString());

    }

    private void initViewData(){
        //获取表单配置
        String json = StringUtils.readText(getResources().openRawResource(R.raw.config_example));
        BFMViewModelGroup group = new Gson().fromJson(json,
                BFMViewModelGroup.class);
                // Replaces the empty list the field started with.
                viewModels = group.getData();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v==confirmButton){
            // The returned map is not used here. The visible effects are the toast for a missing
            // required field and the debug log.
            fragment.getFormValues();
        }
    }
}
