/*
 * Hosts a BFMOrgChooseFragment inside this view and reports its result as the field value.
 * initView gives the inflated container a generated id. setDatas creates the fragment once, passes
 * it the raw json and the serialized model, and adds it to that container through the activity's
 * fragment manager. Because of this, setActivity must be called before the first setDatas.
 * getResult asks the fragment for its current result and wraps it in a BFMViewResultModel.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.BFMOrgChooseFragment;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;

import com.alibaba.fastjson.JSON;

public class BFMOrganView extends BFMBaseView {
    /**
     * Generated id given to the R.id.bfm_fv container in initView; setDatas adds the fragment to
     * this id.
     */
    private int resId;
    /**
     * Set by setActivity and must be non-null before the first setDatas, since it supplies the
     * fragment manager.
     */
    private FragmentActivity activity;
    private BFMOrgChooseFragment organFragment;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public BFMOrganView(Context context) {
        super(context);
    }


    public BFMOrganView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_photo_edit_view, null);
        // the fragment container needs a unique id so several views can host their own fragment
        resId=View.generateViewId();
        view.findViewById(R.id.bfm_fv).setId(resId);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {
    }

    @Override
    public BFMViewResultModel getResult() {

        // With no key name, or before setDatas has created the fragment, there is nothing to
        // report and null is returned.
        if (TextUtils.isEmpty(keyName)) {
            return null;
        }

        if (organFragment==null){
            return null;
        }
        Object object=organFragment.getResult();

        // A String result becomes the title and no key value is set; any other object, null
        // included, becomes the key value under keyTitle.
        if (object instanceof String){
            return new BFMViewResultModel().setTitle(String.valueOf(object))
                    .setKeyName(keyName);

        }

        return new BFMViewResultModel().setTitle(keyTitle).setKeyName(keyName).setKeyValue(object);
    }

    @Override
    public void setDatas(BFMViewModel model, String json) {
        super.setDatas(model, json);
        // Only the first call creates and attaches the fragment; later calls still run
        // super.setDatas but leave the fragment and its arguments unchanged.
        if (organFragment!=null){
            return;
        }
        organFragment=new BFMOrgChooseFragment();
        Bundle bundle=new Bundle();
        // The fragment gets the raw json under "jsonStr" and the model serialized by fastjson
        // under "model".
        bundle.putString("jsonStr",json);
        bundle.putString("model",JSON.toJSONString(model));
        organFragment.setArguments(bundle);
        // commit() schedules the add, so the fragment is not necessarily attached when this method
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(resId,organFragment).commit();
    }


}
