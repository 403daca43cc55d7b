/*
 * Static helpers for module-based form views. applyViews walks the views in order and writes each
 * visible view's result into a shared work-result JSON object, checking required fields first.
 * Values from views with diyType 1 go into a nested object that is stored as a serialized string
 * under "diy_info". mergeOutJson decides, for both paths, whether a JSONObject value is flattened
 * into its target or stored under its key, and hasValue tests whether a result holds anything. The
 * remaining helpers set text on a scan view through an adapter, choose a bottom-button icon for a
 * TextView, and resolve configuration text from the work database, falling back to a config file.
 */
package com.melmetro.uservices.viewmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBUIReadEntity;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMScanView;

import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class BFMViewHelper {

    /**
     * Shorthand that strips no diy keys and shows a toast when a required field is empty.
     */
    public static JSONObject applyViews(Context context, JSONObject workResult, List<BFMBaseView> views) {
        return applyViews(context, workResult, views, null, false);
    }

    /**
     * Shorthand with no diy key exclusions; passing noTips as true suppresses the toast for an
     * empty required field.
     */
    public static JSONObject applyViews(Context context, JSONObject workResult, List<BFMBaseView> views, boolean noTips) {
        return applyViews(context, workResult, views, null, noTips);
    }

    /**
     * Shorthand that shows the toast on an empty required field and strips the given keys from
     * diy_info.
     */
    public static JSONObject applyViews(Context context, JSONObject workResult, List<BFMBaseView> views, String[] diyOutExJson) {
        return applyViews(context, workResult, views, diyOutExJson, false);
    }

    /***
     *
     * @param diyOutExJson 不输出指定的key，目前配置在只用于diy中
     */
    public static JSONObject applyViews(Context context, JSONObject workResult, List<BFMBaseView> views, String[] diyOutExJson, boolean noTips) {
        // Views are handled in list order, and both put and putAll replace existing entries, so a
        // later view overwrites any key written by an earlier one.
        for (BFMBaseView view : views) {
            if (view == null || !view.isShow()) {
                continue;
            }
            BFMViewResultModel result = view.getResult();
            // A view whose result is null is skipped before the required-field check, so it never
            // blocks the pass.
            if (result == null) continue;
            if (view.isNotNull()) {
                // The value is stringified for the emptiness test: null or "" fails, while 0 or an
                // empty JSONObject ("{}") passes.
                if (result.getKeyValue() == null || TextUtils.isEmpty(String.valueOf(result.getKeyValue()))) {
                    // Returning null ends the whole pass, but values from earlier views are
                    // already in workResult by then, so callers must treat null as failure.
                    if (noTips) {
                        return null;
                    }
                    ToastUtils.showToast(context, result.getTitle() + "不能为空!");
                    return null;
                }
            }
            // diy_info holds a JSON object serialized as a string, and it is parsed, updated and
            // written back for each diy view, so several diy views add to one object.
            if (view.getDiyType() == 1) {
                JSONObject diy = new JSONObject();
                // A missing or empty diy_info starts from the new empty object; otherwise the
                // stored text is parsed so that entries from earlier views are kept.
                if (!TextUtils.isEmpty(workResult.getString("diy_info"))) {
                    diy = JSON.parseObject(workResult.getString("diy_info"));
                    //查检是否输出和原diy合并
                    if (!mergeOutJson(result.getOutOnlyJson(), result.getKeyValue(), diy)) {
                        diy.put(result.getKeyName(), result.getKeyValue());
                    }
                } else {
                    //查检是否输出和原diy合并
                    if (!mergeOutJson(result.getOutOnlyJson(), result.getKeyValue(), diy)) {
                        diy.put(result.getKeyName(), result.getKeyValue());
                    }
                }
                // Keys are removed after the merge, so an excluded key is dropped even when it
                // came from a flattened JSONObject or from an earlier diy view.
                if (diyOutExJson != null) {
                    for (String key : diyOutExJson) {
                        diy.remove(key);
                    }
                }
                workResult.put("diy_info", JSON.toJSONString(diy));
                // addSyncData runs only after the view's value has been stored; views that are
                // skipped, and the view that ends the pass, do not get it.
                view.addSyncData();
                // The continue keeps diy values out of workResult's top level.
                continue;
            }
            // Example: keyName "addr" with keyValue {"a":1,"b":2} and outOnlyJson 0 adds top-level
            // keys a and b but no "addr"; with outOnlyJson 1, "addr" holds the whole object.
            if (!mergeOutJson(result.getOutOnlyJson(), result.getKeyValue(), workResult)) {
                workResult.put(result.getKeyName(), result.getKeyValue());
            }
            view.addSyncData();
        }
        return workResult;
    }

    /***
     * 合二为一
     *
     * @param outOnlyJson 合二为一标志，为0时合并
     * @param keyValue    模块值，仅为JSON对象时合并
     * @param workResult  输出的值
     * @return 是否已合并
     */
    public static boolean mergeOutJson(int outOnlyJson, Object keyValue, JSONObject workResult) {
        // Only a JSONObject is flattened; a String or JSONArray with flag 0 returns false and is
        // stored under its key by the caller.
        if (keyValue instanceof JSONObject && outOnlyJson == 0) {
            workResult.putAll((JSONObject) keyValue);
            return true;
        }
        return false;
    }

    /**
     * Reports whether any entry holds a usable value; a null object or one with no keys gives
     * false.
     */
    public static boolean hasValue(JSONObject workResult) {
        if (workResult == null) return false;
        Set<String> setKey = workResult.keySet();
        for (String key : setKey) {
            // A String counts only when it is non-empty.
            if (workResult.get(key) instanceof String) {
                if (TextUtils.isEmpty(workResult.getString(key))) {
                    continue;
                } else {
                    return true;
                }
            }
            // A JSONArray counts only when it has at least one element.
            if (workResult.get(key) instanceof JSONArray) {
                if (workResult.getJSONArray(key) == null || workResult.getJSONArray(key).size() <= 0) {
                    continue;
                } else {
                    return true;
                }
            }
            // Any other non-null value counts, including 0, false and an empty JSONObject; keys
            // mapped to null are skipped. Example: {"a":"","b":[],"c":null} gives false, while
            // {"a":0} gives true.
            if (workResult.get(key) != null) return true;
        }
        return false;
    }


    /**
     * 根据item选中位置，修改指定的文本
     */
    public static void setItemValueText(BFMViewAdapter adapter, int index, String text) {
        if (adapter == null) return;
        // Nothing happens when no views have been created or the index is past the end, and only a
        // BFMScanView at that index gets the text.
        if (adapter.getCreatedViews() != null
                && adapter.getCreatedViews().size() > 0) {
            if (adapter.getCreatedViews().size() <= index) return;
            if (adapter.getCreatedViews().get(index) instanceof BFMScanView) {
                adapter.getCreatedViews().get(index).setValueText(text);
            }
        }
    }

    /***
     * 设置顶部按钮icon
     */
    public static void setButtonIcon(Context context, TextView textView, int index) {
        // Indexes 1 to 29 and 32 to 41 get the icon with the same number; 30, 31 and every other
        // value fall back to icon 3, so the starting 0 is always replaced.
        int imgIndex = 0;
        switch (index) {
            case 1:
                imgIndex = R.mipmap.icon_bottom_button_1;
                break;
            case 2:
                imgIndex = R.mipmap.icon_bottom_button_2;
                break;
            case 3:
                imgIndex = R.mipmap.icon_bottom_button_3;
                break;
            case 4:
                imgIndex = R.mipmap.icon_bottom_button_4;
                break;
            case 5:
                imgIndex = R.mipmap.icon_bottom_button_5;
                break;
            case 6:
                imgIndex = R.mipmap.icon_bottom_button_6;
                break;
            case 7:
                imgIndex = R.mipmap.icon_bottom_button_7;
                break;
            case 8:
                imgIndex = R.mipmap.icon_bottom_button_8;
                break;
            case 9:
                imgIndex = R.mipmap.icon_bottom_button_9;
                break;
            case 10:
                imgIndex = R.mipmap.icon_bottom_button_10;
                break;
            case 11:
                imgIndex = R.mipmap.icon_bottom_button_11;
                break;
            case 12:
                imgIndex = R.mipmap.icon_bottom_button_12;
                break;
            case 13:
                imgIndex = R.mipmap.icon_bottom_button_13;
                break;
            case 14:
                imgIndex = R.mipmap.icon_bottom_button_14;
                break;
            case 15:
                imgIndex = R.mipmap.icon_bottom_button_15;
                break;
            case 16:
                imgIndex = R.mipmap.icon_bottom_button_16;
                break;
            case 17:
                imgIndex = R.mipmap.icon_bottom_button_17;
                break;
            case 18:
                imgIndex = R.mipmap.icon_bottom_button_18;
                break;
            case 19:
                imgIndex = R.mipmap.icon_bottom_button_19;
                break;
            case 20:
                imgIndex = R.mipmap.icon_bottom_button_20;
                break;
            case 21:
                imgIndex = R.mipmap.icon_bottom_button_21;
                break;
            case 22:
                imgIndex = R.mipmap.icon_bottom_button_22;
                break;
            case 23:
                imgIndex = R.mipmap.icon_bottom_button_23;
                break;
            case 24:
                imgIndex = R.mipmap.icon_bottom_button_24;
                break;
            case 25:
                imgIndex = R.mipmap.icon_bottom_button_25;
                break;
            case 26:
                imgIndex = R.mipmap.icon_bottom_button_26;
                break;
            case 27:
                imgIndex = R.mipmap.icon_bottom_button_27;
                break;
            case 28:
                imgIndex = R.mipmap.icon_bottom_button_28;
                break;
            case 29:
                imgIndex = R.mipmap.icon_bottom_button_29;
                break;
            case 32:
                imgIndex = R.mipmap.icon_bottom_button_32;
                break;
            case 33:
                imgIndex = R.mipmap.icon_bottom_button_33;
                break;
            case 34:
                imgIndex = R.mipmap.icon_bottom_button_34;
                break;
            case 35:
                imgIndex = R.mipmap.icon_bottom_button_35;
                break;
            case 36:
                imgIndex = R.mipmap.icon_bottom_button_36;
                break;
            case 37:
                imgIndex = R.mipmap.icon_bottom_button_37;
                break;
            case 38:
                imgIndex = R.mipmap.icon_bottom_button_38;
                break;
            case 39:
                imgIndex = R.mipmap.icon_bottom_button_39;
                break;
            case 40:
                imgIndex = R.mipmap.icon_bottom_button_40;
                break;
            case 41:
                imgIndex = R.mipmap.icon_bottom_button_41;
                break;
            default:
                imgIndex = imgIndex = R.mipmap.icon_bottom_button_3;
                break;
        }
        Drawable drawable = context.getResources().getDrawable(imgIndex);
        // setCompoundDrawables draws with the drawable's bounds as they stand, so bounds are set
        // first: an 18dp square converted to pixels, shown above the text with a 5dp gap.
        drawable.setBounds(0, 0, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 18.0),
                net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 18.0));
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setCompoundDrawablePadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 5.0));
    }

    public static String getConfigText(String code, String mulu) {
        // Passes null for domain and extension, so only the code-level database entry is tried
        // before the file fallback.
        return getConfigText(code, null, null, mulu);
    }

    public static String getConfigText(String code, String domain_id, String config_ext, String mulu) {
        DBUIReadEntity dbuiReadEntity = WorkDbHelper.queryEntity(code);
        // With no UI read entity for the code, the file under the mulu directory is read and the
        // database config is not consulted.
        if (dbuiReadEntity == null) {
            return StringUtils.readConfigFile(SoftApplication.instance, mulu, code);
        }
        String text = null;
        // The most specific lookup runs only when both domain_id and config_ext are non-empty.
        if (!TextUtils.isEmpty(config_ext) && !TextUtils.isEmpty(domain_id)) {
            text = WorkDbHelper.getConfig(code, domain_id, config_ext);
        }

        // Lookups widen step by step: by domain when one is given, then by code alone. Example:
        // domain "d1" with no extension tries getConfig(code, "d1"), then getConfig(code).
        if (TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(domain_id)) {
                text = WorkDbHelper.getConfig(code, domain_id);
            }
            if (TextUtils.isEmpty(text)) {
                text = WorkDbHelper.getConfig(code);
            }
        }
        // Once an entity exists, the last fallback reads the file from the entity's group, and
        // mulu is not used.
        if (TextUtils.isEmpty(text)) {
            return com.melmetro.uservices.util.StringUtils.readConfigFile(SoftApplication.instance, dbuiReadEntity.getGroup(), code);
        }
        return text;
    }
}
