/*
 * Form field for choosing an organization. Its title and settings come from a BFMViewModel passed
 * as JSON in the "model" argument, and the initial value is read from "jsonStr" under that model's
 * keyName. Tapping the value opens OrganizationActivity. A result with code 1002 brings back a
 * JSON array of OrgModel, which is shown as JSON text. The title can get a prefix, a red "*" by
 * default for required fields. getResult returns null.
 */
package com.melmetro.uservices.viewmodule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

import java.util.List;

public class BFMOrgChooseFragment extends BaseLazyFragment {

    private TextView titleView;
    private TextView valueView;

    private String jsonStr;
    private BFMViewModel viewModel;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_bgm_choose_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            String modelStr = getArguments().getString("model");
            // Without a model, initData returns at once and the title and value stay as the layout
            // sets them.
            if (!TextUtils.isEmpty(modelStr))
                viewModel = JSON.parseObject(modelStr, BFMViewModel.class);

        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.bgm_title_tx);
        valueView = (TextView) view.findViewById(R.id.bgm_value_tx);

        valueView.setOnClickListener(this);

        initData();
    }

    private void initData() {
        if (viewModel == null) return;
        // The ext font settings are applied before the title text is set.
        applyExtConfigFont();
        setTitle(viewModel.getKeyValue());
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        JSONObject json = JSON.parseObject(jsonStr);
        // A key missing from jsonStr gives null here.
        String value = json.getString(viewModel.getKeyName());
        valueView.setText(value);
    }

    public void applyExtConfigFont() {
        if (viewModel.getExt() == null) return;
        BFMBaseView.setExConfigFont(viewModel.getExt(), titleView, new TextView[]{valueView});
    }


    public void setTitle(String title) {
        // The plain title is set first because applyPrefixedText returns without touching it when
        // no prefix applies.
        titleView.setText(title);
        applyPrefixedText(titleView, title);
    }

    public void applyPrefixedText(TextView tv, String text) {
        if (viewModel == null) return;
        BFMViewModelEx ext = viewModel.getExt();
        // Three cases. No ext and a required field: a temporary ext with a red "*" is used and not
        // stored. An ext with no prefix and a required field: the "*" is written into the model's
        // own ext. A field that is not required and has no prefix keeps the plain title.
        if (ext == null) {
            if (viewModel.isNotNull()) {
                ext = new BFMViewModelEx();
                ext.setTitlePrefix("*");
                ext.setTitlePrefixColorString("#FFF01111");
            } else {
                return;
            }

        } else if (TextUtils.isEmpty(ext.getTitlePrefix())) {
            if (viewModel.isNotNull()) {
                ext.setTitlePrefix("*");
                ext.setTitlePrefixColorString("#FFF01111");
            } else {
                return;
            }

        }
        // Example: prefix "*" and title "Dept" give "*Dept".
        tv.setText(ext.getTitlePrefix() + text);

        // With no color set, the prefixed text stays uncolored.
        if (TextUtils.isEmpty(ext.getTitlePrefixColorString())) {
            return;
        }

        SpannableString ss = new SpannableString(ext.getTitlePrefix() + text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(ext.getTitlePrefixColorString()));
        // The span covers the whole prefix, so a prefix of "**" colors characters 0 to 2.
        ss.setSpan(colorSpan, 0, ext.getTitlePrefix().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bgm_value_tx) {
            // The activity is started from this fragment, so its result comes back to this
            // fragment's onActivityResult.
            OrganizationActivity.goTo(this, null, 0, null, 1);

        }

    }


    public Object getResult() {
        return null;
    }


    //////////////////////////ArewayPicker

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked here; requestCode is not looked at.
        if (resultCode == 1002) {//选择具体组织
            if (data == null) return;
            String orgsJson = data.getStringExtra("data");
            if (TextUtils.isEmpty(orgsJson)) return;
            List<OrgModel> list = JSON.parseArray(orgsJson, OrgModel.class);
            // An empty list shows a toast and keeps the earlier text.
            if (list == null || list.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选项~.~");
                return;
            }

            // The list is written back as JSON text rather than as organization names.
            valueView.setText(JSON.toJSONString(list));
        }
    }
}
