/*
 * Hosts a BFMCityFragment inside this view and forwards the form's data to it. initView gives the
 * fragment container a freshly generated id. setDatas, on its first call, works out showType from
 * the model's data option, builds the fragment's arguments and adds the fragment to that container
 * through the activity given by setActivity. getResult then asks the fragment for its result and
 * wraps it with the key name. setActivity must be called before setDatas, since setDatas reaches
 * the fragment manager through that activity.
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
import com.melmetro.uservices.viewmodule.BFMCityFragment;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class BFMCityView extends BFMBaseView {
    /**
     * Runtime id of the fragment container, generated per instance.
     */
    private int resId;
    private FragmentActivity activity;
    /**
     * 10 when the data option is a JSONArray, otherwise the option's "type" field; it is passed to
     * the fragment and read by getResult.
     */
    private int showType;
    private BFMCityFragment cityFragment;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public BFMCityView(Context context) {
        super(context);
    }

    public BFMCityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_photo_edit_view, null);
        // The layout's container always carries R.id.bfm_fv, so several instances in one activity
        // would share it. A generated id lets add(resId, ...) target this instance's own
        // container.
        resId = View.generateViewId();
        view.findViewById(R.id.bfm_fv).setId(resId);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }


    @Override
    public void setViewListener(IBaseViewListener listener) {
    }

    @Override
    public BFMViewResultModel getResult() {
        if (TextUtils.isEmpty(keyName)) return null;
        if (cityFragment == null) return null;

        Object object = cityFragment.getResult();

        // A String result becomes the title with no value. Anything else becomes the value, with
        // outOnlyJson set to 1 only when showType is 10.
        if (object instanceof String) {
            return new BFMViewResultModel().setTitle(String.valueOf(object)).setKeyName(keyName);
        } else {
            return new BFMViewResultModel().setTitle(keyTitle).setKeyName(keyName).setKeyValue(object).setOutOnlyJson(showType == 10 ? 1 : 0);
        }
    }

    @Override
    public void setDatas(BFMViewModel bfmViewModel, String values) {
        super.setDatas(bfmViewModel, values);
        // Only the first call builds the fragment; later calls still run super.setDatas but leave
        // the fragment as it is.
        if (cityFragment != null) return;
        Object data_opt = bfmViewModel.getData_opt();
        // A JSONArray data option always means showType 10; any other option is converted and its "type"
        // field is read (0 when missing).
        if (data_opt instanceof JSONArray) {
            showType = 10;
        } else {
            JSONObject data_opt_jsonObj = JSON.parseObject(JSON.toJSONString(bfmViewModel.getData_opt()));
            showType = data_opt_jsonObj.getIntValue("type");
        }
        // For showType 10 the values JSON is narrowed to the object under this key, e.g.
        // {"area":{"code":1}} with key "area" becomes {"code":1}. When that key is absent or holds
        // no object, values is passed on unchanged.
        if (showType == 10) {
            JSONObject parsed = JSON.parseObject(values);
            JSONObject e = parsed == null ? null : parsed.getJSONObject(bfmViewModel.getKeyName());
            if (e != null) {
                values = e.toJSONString();
            }
        }
        cityFragment = new BFMCityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", values);
        bundle.putInt("showType", showType);
        // The fragment's "type" argument is 1 when bfmViewModel.isNotNull() holds and 2 otherwise.
        bundle.putInt("type", bfmViewModel.isNotNull() ? 1 : 2);
        cityFragment.setArguments(bundle);
        // commit() schedules the transaction rather than running it at once.
        activity.getSupportFragmentManager().beginTransaction().add(resId, cityFragment).commit();
    }
}
