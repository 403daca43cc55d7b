/*
 * Screen that lists a work order's materials. It reads the order number, domain id and an order
 * JSON string from the intent. It then takes the "entities" array out of that JSON and hosts a
 * ProductListFramgent built from it. goTo is the launcher that packs those three extras.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MaterielActivity extends BaseActivity {

   private String work_no;
   private String jsonStr;
   private String domain_id;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_materiel_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("物料详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        work_no = getIntent().getStringExtra("work_no");
        jsonStr = getIntent().getStringExtra("jsonStr");
        domain_id = getIntent().getStringExtra("domain_id");


        JSONObject jsonObject = JSON.parseObject(jsonStr);
        JSONArray jsonArray = jsonObject.getJSONArray("entities");
        // A missing entities array falls back to the text of an empty array, so the fragment
        // always gets a JSON array string, e.g. "[]" rather than null.
        String json = new JSONArray().toJSONString();
         if(jsonArray != null){
             json = jsonArray.toJSONString();
        }

        // The order number, domain id, array text and the value 1 are passed to the fragment as
        // they are.
        ProductListFramgent fragment = ProductListFramgent.newInstance(work_no, domain_id,json,1);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fv,fragment)
                .commit();
    }

    /**
     * orderNo is stored under the "work_no" extra, which onCreate reads back.
     */
    public static void goTo(Context context, String orderNo,String domain_id, String jsonStr) {
        Intent intent = new Intent(context, MaterielActivity.class);
        intent.putExtra("work_no", orderNo);
        intent.putExtra("domain_id", domain_id);
        intent.putExtra("jsonStr", jsonStr);
        context.startActivity(intent);
    }

}
