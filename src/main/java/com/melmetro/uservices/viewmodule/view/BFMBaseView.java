/*
 * Base for form-style field views laid out as a LinearLayout: subclasses build their children in
 * initView, which both constructors call, and the host then feeds them a BFMViewModel plus a JSON
 * record string and reads back a BFMViewResultModel through getResult. Most data hooks here are
 * empty or return null, so each subclass overrides only what it needs. Every view carries display
 * flags (shown, required), a position index, a diy type and the optional BFMViewModelEx styling
 * options stored by setOpt, which addTextViewPrefix uses. Static helpers style title and value
 * text from those options, decide visibility rules against the JSON record, and flatten arrays of
 * file objects to URL strings.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.viewmodule.BFMViewBinder;
import com.melmetro.uservices.viewmodule.OnActionListener;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;
import com.melmetro.uservices.viewmodule.model.BFMViewShowRole;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public abstract class BFMBaseView extends LinearLayout implements BFMViewBinder {
    public String keyTitle;
    public String keyName; // 原始的key
    /**
     * Views are shown unless a caller turns this off through setShow.
     */
    private boolean isShow = true;
    /**
     * Marks a required field; when true, addTextViewPrefix adds a default prefix even if no
     * options or no prefix were configured.
     */
    private boolean notNull;
    /**
     * Stays -1 until the host assigns a position through setViewIndex.
     */
    private int viewIndex = -1;
    private int diyType;
    /**
     * Set by setOpt; addTextViewPrefix may create and store one here on its own when the field is
     * required.
     */
    private BFMViewModelEx bfmViewModelEx;
    /**
     * Stored by setListener for subclasses to use; this class never calls it.
     */
    protected OnActionListener listener;

    public BFMBaseView(Context context) {
        super(context);
        // initView runs inside the superclass constructor, before any subclass field initializers,
        // so implementations must not depend on subclass fields assigned in their declarations.
        initView();
    }

    public BFMBaseView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化 view
     */
    protected abstract void initView();


    /**
     * Empty default; subclasses call super and then parse the model and the JSON record
     * themselves.
     */
    public void setDatas(BFMViewModel model,String jsonObj){

    }

    public abstract void setViewListener(IBaseViewListener listener);

    public int getViewIndex() {
        return viewIndex;
    }
    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    @Override
    public void setData(BFMViewModel model) {

    }

    public void setDiyType(int diyType) {
        this.diyType = diyType;
    }
    @Override
    public void setKeyText(String key) {
        this.keyTitle = key;
    }

    @Override
    public void setValueText(String value) {

    }
    public void setValueNull() {

    }

    public int getDiyType() {
        return diyType;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public BFMViewResultModel getResult() {
        return null;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once when no options are given. The title size is applied in sp only when
     * non-zero, and the title color only when the color string is non-empty; Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse. Every value TextView then goes
     * through setTextExFont.
     */
    public static void setExConfigFont(BFMViewModelEx bfmViewModelEx, TextView bgm_key_tx,TextView... value_tx){
        if(bfmViewModelEx == null ) return;
        if (bfmViewModelEx.getTitleTextSize() != 0f && bgm_key_tx != null ) {
            bgm_key_tx.setTextSize(TypedValue.COMPLEX_UNIT_SP,bfmViewModelEx.getTitleTextSize());
        }
        if (!TextUtils.isEmpty(bfmViewModelEx.getTitleColorString()) && bgm_key_tx != null) {
            bgm_key_tx.setTextColor(Color.parseColor(bfmViewModelEx.getTitleColorString()));
        }

        if(value_tx == null || value_tx.length == 0) return;
        for(TextView text : value_tx){
            setTextExFont(bfmViewModelEx,text);
        }

    }

    /**
     * Callers must pass non-null options. A null TextView is skipped, a zero size keeps the
     * current size, and an empty color string keeps the current color.
     */
    public static void setTextExFont(BFMViewModelEx bfmViewModelEx, TextView value_tx){
        if (bfmViewModelEx.getValueTextSize() != 0f && value_tx != null) {
            value_tx.setTextSize(TypedValue.COMPLEX_UNIT_SP,bfmViewModelEx.getValueTextSize());
        }
        if (!TextUtils.isEmpty(bfmViewModelEx.getColorString()) && value_tx != null) {
            value_tx.setTextColor(Color.parseColor(bfmViewModelEx.getColorString()));
        }
    }

    /**
     * When hiding, all four compound drawables are cleared. A resid of 0 returns early and leaves
     * any existing icon in place. Otherwise the icon goes on the right, 10dp from the text.
     * setBounds is required because setCompoundDrawables draws with the drawable's own bounds.
     */
    public void addIcon(TextView tx,boolean showIcon, int resid) {
        if(tx == null) return;
        if(!showIcon){
            tx.setCompoundDrawables(null, null, null, null);
            return;
        }
        if(resid == 0){
            return;
        }
        Drawable drawable= getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tx.setCompoundDrawables(null, null, drawable, null);
        tx.setCompoundDrawablePadding(UIUtil.dip2px(getContext(), 10));
    }

    @Override
    public void setOpt(BFMViewModelEx bfmViewModelEx) {
        this.bfmViewModelEx = bfmViewModelEx;
    }

    public void addSyncData() {

    }

    /**
     * A null role, or a record that parses to null, means the view is shown. Type 3 needs only the
     * permission named by the key. Type 2 always shows a BFMStackLable; otherwise the key must
     * exist in the record and the permission must be held. Type 1 shows only when the record value
     * is non-empty. Any other type is shown.
     */
    public boolean isShowRole(BFMViewShowRole showRole,String jsonObj){
        if(showRole == null) return true;
        JSONObject data = JSON.parseObject(jsonObj);
        if(data == null) return true;
        switch (showRole.getType()){
            case 3:
                return WorkDbHelper.hasPermission(showRole.getKey());
            case 2:
                if(this instanceof BFMStackLable) return true;
                if(data.get(showRole.getKey()) == null)
                    return false;
                return WorkDbHelper.hasPermission(showRole.getKey());
            case 1:
                // 非空判断
                String vstr1 = data.getString(showRole.getKey());
                if(TextUtils.isEmpty(vstr1))
                    return false;
                return true;
            case 0:
                String vstr = data.getString(showRole.getKey());
                // Type 0 hides only when both strings are non-empty and the role value does not
                // contain the record value as a substring. For example, role "1,2" with record "2"
                // is shown, while record "3" is hidden.
                if(!TextUtils.isEmpty(vstr) && !TextUtils.isEmpty(showRole.getValue()) && !(showRole.getValue().contains(vstr))){
                    return false;
                }
                return true;
        }
        return true;
    }
    /**
     * txtview 前缀字体处理
     */
    public void addTextViewPrefix(TextView tvTitle, String title) {
        // With no options and an optional field, the title is left untouched. A required field
        // gets a new options object that is kept in the field, so later calls reuse it.
        if(bfmViewModelEx == null){
            if(!notNull)
                return;
            bfmViewModelEx = new BFMViewModelEx();
        }

        // The default "*" prefix and its color are written into the options object itself, so
        // later calls and any other holder of that object see them too.
        if(TextUtils.isEmpty(bfmViewModelEx.getTitlePrefix())){
            if(!notNull)
                return;
            bfmViewModelEx.setTitlePrefix("*");
            bfmViewModelEx.setTitlePrefixColorString("#FFF01111");
        }
        // Plain text is set first and is replaced by the spanned version when a prefix color
        // exists. For example, prefix "*" and title "Name" give "*Name", with the color span
        // covering [0,1).
        tvTitle.setText(bfmViewModelEx.getTitlePrefix() + title);
        if(!TextUtils.isEmpty(bfmViewModelEx.getTitlePrefixColorString())) {
            SpannableString spannableString_title = new SpannableString(bfmViewModelEx.getTitlePrefix() + title);//设置个SpannableString
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(bfmViewModelEx.getTitlePrefixColorString()));
            // 通过SpannableString对象的setSpan（）方法实现对该String对象的某部分的单独样式的设置
            spannableString_title.setSpan(foregroundColorSpan, 0, bfmViewModelEx.getTitlePrefix().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString_title);
        }
    }

    /**
     * Works like addTextViewPrefix but takes the required flag and options as arguments. An
     * options object created here is local and is dropped on return, while a passed-in object
     * still receives the default prefix and color.
     */
    public static void addTextPreFix(TextView tvTitle, String title,boolean notNull,BFMViewModelEx bfmViewModelEx) {
        if(bfmViewModelEx == null){
            if(!notNull)
                return;
            bfmViewModelEx = new BFMViewModelEx();
        }

        if(TextUtils.isEmpty(bfmViewModelEx.getTitlePrefix())){
            if(!notNull)
                return;
            bfmViewModelEx.setTitlePrefix("*");
            bfmViewModelEx.setTitlePrefixColorString("#FFF01111");
        }
        tvTitle.setText(bfmViewModelEx.getTitlePrefix() + title);
        if(!TextUtils.isEmpty(bfmViewModelEx.getTitlePrefixColorString())) {
            SpannableString spannableString_title = new SpannableString(bfmViewModelEx.getTitlePrefix() + title);//设置个SpannableString
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(bfmViewModelEx.getTitlePrefixColorString()));
            // 通过SpannableString对象的setSpan（）方法实现对该String对象的某部分的单独样式的设置
            spannableString_title.setSpan(foregroundColorSpan, 0, bfmViewModelEx.getTitlePrefix().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString_title);
        }
    }

    /**
     * Changes the array in place, and only when its first element is a JSONObject. Each object
     * element that has "file_url" is replaced by that string, and others are kept. For example,
     * [{"file_url":"a.jpg"}] becomes ["a.jpg"]. Null or empty arrays are left as they are.
     */
    public static void compatibleWebData(JSONArray value_jsonArray) {
        if(value_jsonArray == null) return;
        if(value_jsonArray.size() > 0 && value_jsonArray.get(0) instanceof JSONObject){
            // 处理兼容性
            for(int i = 0;i<value_jsonArray.size();i++){
                if(value_jsonArray.getJSONObject(i).containsKey("file_url")) {
                    String o = value_jsonArray.getJSONObject(i).getString("file_url");
                    value_jsonArray.set(i, o);
                }
            }

        }
    }
}
