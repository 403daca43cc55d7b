/*
 * Shows the mark tags stored under a key as StackLabel chips and opens dialogs about single marks.
 * setDatas parses the array into DBWorkMarkEntity objects and reads "type" from data_opt. initData
 * then pushes the tag names, makes the chips closeable when the type is 2, and attaches a
 * StackLableItemListener given this view. showMarkDialog shows an entity's remark and, for
 * permitted users, a delete button. showDelDialog asks for confirmation before cancelling a mark
 * by uuid. The dialog buttons go to listener classes that receive this view.
 */
package com.melmetro.uservices.viewmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBWorkMarkEntity;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.widget.stackLable.StackLabel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BFMStackLable extends BFMBaseView {

    private StackLabel stack_label;

    /**
     * Filled by setDatas in array order; initData adds labels in the same order, so label i
     * matches entities.get(i).
     */
    List<DBWorkMarkEntity> entities;
    /**
     * Read from data_opt's "type" and 0 when that is absent; 2 makes the labels closeable.
     */
    int mType;
    /**
     * The remark dialog most recently built by showMarkDialog; each call replaces it.
     */
    Dialog markDialog;

    public BFMStackLable(Context context) {
        super(context);
    }

    public BFMStackLable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View view = View.inflate(getContext(), R.layout.view_bgm_stack_lable, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Searches this view's tree, which now includes the child just added.
        stack_label = (StackLabel) findViewById(R.id.stack_label);

    }


    private void initData() {


        ArrayList<String> labels = new ArrayList<>();

        // Null until setDatas has parsed an array; the labels are then left as they are.
        if (entities == null) {
            return;
        }

        for (DBWorkMarkEntity entity : entities) {
            labels.add(entity.getTag_name());
        }

        stack_label.setLabels(labels);
        stack_label.setCloseable(mType == 2);
        stack_label.setItemListener(new StackLableItemListener(this));
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {

    }

    @Override
    public void setValueText(String value) {

    }

    @Override
    public void setOpt(BFMViewModelEx ex) {

    }

    @Override
    public void setDatas(BFMViewModel model, String json) {

        super.setDatas(model, json);

        // An empty json leaves visibility, entities and labels as they were.
        if (TextUtils.isEmpty(json))
            return;

        JSONObject sourceJson = JSON.parseObject(json);
        JSONArray array = sourceJson.getJSONArray(model.getKeyName());
        // A missing or empty array hides the strip and keeps the previous entities and mType.
        if (array==null||array.size()==0){
            stack_label.setVisibility(GONE);
            return;
        }
        stack_label.setVisibility(VISIBLE);
        entities = JSON.parseArray(array.toJSONString(), DBWorkMarkEntity.class);
        JSONObject opt = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
        mType = opt == null ? 0 : opt.getIntValue("type");

        initData();

    }


    /**
     * 显示当前标记的备注
     */

    final void showMarkDialog(DBWorkMarkEntity entity) {
        // An empty remark is replaced by a fixed placeholder text.
        String content = entity.getRemark();

        if (TextUtils.isEmpty(content)) {
            content = "暂无备注";
        }

        // With autoDismiss(false), the buttons do not close the dialog themselves; closing is left
        // to their listeners.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .title("标记备注")
                .content((CharSequence) content)
                .autoDismiss(false)
                .negativeText("取消")
                .onNegative(new StackLableCloseListener(this));


        // The delete button is added only when the current user's type is not 2 and WorkDbHelper
        // grants "delMark"; otherwise the dialog has only the cancel button.
        if (SoftApplication.instance.getUserInfo().getType() != 2 && WorkDbHelper.hasPermission("delMark")) {
            builder
                    .positiveText("删除标记")
                    .onPositive(new DeleteMarkListener(this, entity));
        }

        markDialog = builder.build();
        markDialog.show();

    }

    /**
     * 删除标记识别
     */
    final void showDelDialog(String title, String uuid) {
        // The title is inserted into the question, and the uuid goes to MarkConfirmListener. As
        // above, the listeners must close the dialog.
        new MaterialDialog.Builder(getContext())
                .title("提示")
                .content((CharSequence) ("是否要取消" + title + "标识?"))
                .positiveText("确认")
                .negativeText("取消")
                .autoDismiss(false)
                .onPositive(new MarkConfirmListener(this, uuid))
                .onNegative(new StackLableDismissListener(this))
                .build().show();
    }


}
