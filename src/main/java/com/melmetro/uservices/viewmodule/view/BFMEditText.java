/*
 * Shows a labelled text field with an optional character counter and an optional pick list. setOpt
 * uses the model's maximum length to decide whether the counter shows and whether input is capped.
 * setValueText fills the field and refreshes the counter, and getResult returns the field's
 * current text under keyName. When setDialogContent gets a title and a list of strings, it turns
 * the tips label into a trigger for a BottomListMenuFragment holding those strings. The menu's
 * listeners are built with this view.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.viewmodule.model.BFMViewModelContent;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;

import java.util.ArrayList;
import java.util.List;

public class BFMEditText extends BFMBaseView {
    private BFMViewModelEx modelEx;
    /**
     * These fields are package-private, so classes in this package, such as the listeners
     * constructed with this view, can reach them.
     */
    EditText bgm_value_edtx;

    private TextView bgm_key_tx, bgm_tips_tx;

    TextView bfm_tips_tv;
    BottomListMenuFragment bottomMenuFragment;
    /**
     * Limit shown after the slash in the counter. It is 0 until setOpt sets it, and -1 means no
     * limit.
     */
    int length;


    public BFMEditText(Context context) {
        super(context);
    }

    public BFMEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_edittext, null);
        bgm_tips_tx = (TextView) view.findViewById(R.id.bgm_tips_tx);
        bgm_key_tx = (TextView) view.findViewById(R.id.bgm_key_tx);
        bgm_value_edtx = (EditText) view.findViewById(R.id.bgm_value_edtx);
        bfm_tips_tv = (TextView) view.findViewById(R.id.bfm_tips_tv);

        // The watcher is attached once here and receives this view, so text set by setValueText
        // and setValueNull also reaches it.
        bgm_value_edtx.addTextChangedListener(new EditTextWatcher(this));

        addView(view);
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {

    }

    @Override
    public BFMViewResultModel getResult() {
        if (TextUtils.isEmpty(keyName)) return null;
        return new BFMViewResultModel().setKeyName(keyName).setTitle(keyTitle).setKeyValue(bgm_value_edtx.getText().toString());
    }

    public void hiddenTitleTx() {
        bgm_key_tx.setVisibility(View.GONE);
    }
    public void refuseInput() {
        bgm_value_edtx.requestFocus();
    }

    @Override
    public void setKeyText(String str) {
        super.setKeyText(str);
        bgm_key_tx.setText(str);
        // Hint reads "请输入" followed by the key text.
        bgm_value_edtx.setHint("请输入" + str);
        addTextViewPrefix(bgm_key_tx, str);
    }

    @Override
    public void setValueText(String str) {
        bgm_value_edtx.setText(str);
        // The counter shows the new text's length against the limit; for example, "abc" with
        // length 200 gives "3/200". str must not be null.
        bfm_tips_tv.setText(str.length() + "/" + length);
    }

    @Override
    public void setValueNull() {
        bgm_value_edtx.setText("");
    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        if (modelEx == null) return;
        setExConfigFont(modelEx, bgm_key_tx, new TextView[]{bgm_value_edtx});
        this.modelEx = modelEx;
        length = modelEx.getMaxLength();
        // -1 means unlimited: the field gets the model's minimum line count and the counter is
        // hidden. Any other value, e.g. 200, shows "0/200" and caps typing at 200 characters
        // through a LengthFilter.
        if (length == -1) {
            bgm_value_edtx.setMinLines(modelEx.getMinLine());
            bfm_tips_tv.setVisibility(View.GONE);
        } else {
            bfm_tips_tv.setText("0/" + length);
            bgm_value_edtx.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }



    public void setDialogContent(BFMViewModelContent dialogContent) {
        if (dialogContent == null) return;
        // Nothing is set up unless both a content list and a non-empty title exist; in that case
        // the tips label stays as it was.
        if (dialogContent.getContent() == null || TextUtils.isEmpty(dialogContent.getTitle()))
            return;
        bgm_tips_tx.setText(dialogContent.getTitle());
        bgm_tips_tx.setVisibility(VISIBLE);
        //内容源
        List<MenuItem> menuList = new ArrayList<>();
        // Each content string becomes one menu item, in list order.
        for (int i = 0; i < dialogContent.getContent().size(); i++) {
            menuList.add(new MenuItem().setName(dialogContent.getContent().get(i)));
        }
        bottomMenuFragment = new BottomListMenuFragment();
        bottomMenuFragment.setTitle("请选择");
        bottomMenuFragment.setMenuItems(menuList);
        bottomMenuFragment.setOnItemsSelectedListener(new EditTextMenuSelectListener(this));

        // The menu is built once here and is shown only through this click listener on the tips
        // label.
        bgm_tips_tx.setOnClickListener(new EditTextMenuOpenListener(this));
    }


}
