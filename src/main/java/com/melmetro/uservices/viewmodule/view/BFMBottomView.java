/*
 * A horizontal action bar 40dp high. setDatas builds the option list from data_opt: an entry is
 * kept only when its record value is non-empty, appears in its role string, and the user holds the
 * permission for its id; any extra options are added after these. One option becomes a single
 * padded button; up to four share the width equally; more than four show three buttons plus a "更多"
 * button that opens a popup list of the rest above it. Button taps go to the two click interfaces,
 * and popup item taps go to BottomPopupItemListener.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.popwindow.OptionAdapter;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewOpt;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class BFMBottomView extends BFMBaseView implements View.OnClickListener {

    /**
     * Receives the id of the tapped option.
     */
    public interface clickListener{
        void click(String id);
    }

    /**
     * Receives the tapped option's id together with its uuid.
     */
    public interface clickListenerWithUuid{
        void click(String id,String uuid);
    }

    /**
     * Rebuilt only when there are more than four options, and it feeds the popup adapter.
     */
    private List<BFMViewOpt> moreOpts;
    /**
     * Added after the data-driven options without any role or permission check; must be set before
     * setDatas to take effect.
     */
    private List<BFMViewOpt> extOptes;
    /**
     * Kept so that a second tap on "更多" can dismiss the open popup.
     */
    PopupWindow mPopupWindow;
    private OptionAdapter adapter;
    clickListener clickLs;
    clickListenerWithUuid clickLsWithUuid;
    /**
     * An outer view hidden while the bar is rebuilt and shown again only when at least one option
     * exists.
     */
    private View bottom_lv;

    public BFMBottomView(Context context) {
        super(context);
    }

    public BFMBottomView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 40dp fixed height replaces the WRAP_CONTENT height given just above.
        layoutParams.height = UiUtils.dpToPx(getContext(),40);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {

    }

    public void setExtOptes(List<BFMViewOpt> extOptes) {
        this.extOptes = extOptes;
    }

    @Override
    public void setOpt(BFMViewModelEx bfmViewModelEx) {

    }

    public void setBottom_lv(View bottom_lv) {
        this.bottom_lv = bottom_lv;
    }

    @Override
    public void setDatas(BFMViewModel bgmViewModel,String jsonObj) {
        super.setDatas(bgmViewModel,jsonObj);
        // Clearing first keeps repeated setDatas calls from stacking buttons.
        removeAllViews();
        if(bottom_lv != null){
            // Hidden up front, so when no options remain the outer view stays gone.
            bottom_lv.setVisibility(View.GONE);
        }
        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(bgmViewModel.getData_opt()));
        List<BFMViewOpt> opts = new ArrayList<>();
        for(int i = 0;i<jsonArray.size();i++){
            // key,role,title
            String id = jsonArray.getJSONObject(i).getString("id");
            String title = jsonArray.getJSONObject(i).getString("title");
            String role = jsonArray.getJSONObject(i).getString("role");
            String key = jsonArray.getJSONObject(i).getString("key");
            int icon = jsonArray.getJSONObject(i).getIntValue("icon");
            String value = JSON.parseObject(jsonObj).getString(key);
            // The role check is a substring test: role "1,2,3" with value "2" keeps the option,
            // while value "4" drops it.
            if(!TextUtils.isEmpty(value) && !TextUtils.isEmpty(role) && role.contains(value) && WorkDbHelper.hasPermission(id))
                opts.add(new BFMViewOpt().setId(id).setTitle(title).setIcon(icon));
        }

        if(extOptes != null && extOptes.size() > 0){
            opts.addAll(extOptes);
        }

        if (opts.size() > 0) {
            if(bottom_lv != null && bottom_lv.getVisibility() == View.GONE){
                bottom_lv.setVisibility(View.VISIBLE);
            }
        }

        // A single option resets the height to 40dp, centers the content and uses the padded
        // button variant; moreOpts is left unchanged.
        if(opts.size() == 1){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = UiUtils.dpToPx(getContext(),40);
            setLayoutParams(layoutParams);

            setGravity(Gravity.CENTER);

            removeAllViews();
            addButtonViewRight(opts.get(0));
            return;
        }


        // With six options, indices 0 to 2 become buttons, 3 to 5 go into moreOpts, and "更多" fills
        // the fourth slot. Exactly four options give four plain buttons.
        if(opts.size() > 4){
            moreOpts = new ArrayList<>();
            for(int i = 0;i<opts.size();i++){
                if(i<3){
                    addButtonView(opts.get(i));
                }else{
                    moreOpts.add(opts.get(i));
                }
            }
            addButtonView(new BFMViewOpt().setTitle("更多").setId("tag_more").setIcon(8));
        }else{
            for(BFMViewOpt item : opts){
                addButtonView(item);
            }
        }
    }
    /**
     * A width of 0 with weight 1 makes all buttons share the bar's width equally. The option is
     * stored as the tag that onClick reads back, and the margins are in pixels.
     */
    private TextView addButtonView(BFMViewOpt opt) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        textView.setTextColor(Color.parseColor("#FF38445A"));
        textView.setText(opt.getTitle());
        textView.setTag(opt);
        textView.setOnClickListener(this);

        BFMViewHelper.setButtonIcon(getContext(),textView, opt.getIcon());

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
        linearParams.leftMargin = 10;
        linearParams.rightMargin = 10;
        addView(textView,linearParams);

        return  textView;
    }

    /**
     * Same as addButtonView apart from 60px of horizontal padding.
     */
    private TextView addButtonViewRight(BFMViewOpt opt) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        textView.setTextColor(Color.parseColor("#FF38445A"));
        textView.setText(opt.getTitle());
        textView.setTag(opt);

        textView.setPadding(60,0,60,0);
        BFMViewHelper.setButtonIcon(getContext(),textView, opt.getIcon());
        textView.setOnClickListener(this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
        linearParams.leftMargin = 10;
        linearParams.rightMargin = 10;
        addView(textView,linearParams);

        return  textView;
    }

    @Override
    public void onClick(View v) {
        // Every button added by this class is a TextView whose tag is a BFMViewOpt.
        if(!(v instanceof TextView)) return;
        BFMViewOpt tag = (BFMViewOpt) v.getTag();
        // The id "tag_more" opens the popup instead of notifying listeners, including when a data
        // option uses that id.
        if(tag.getId().equals("tag_more")){// 更多
            showPopListView(v);
            return;
        }
        // Both listeners fire when both are set; clickLsWithUuid also receives the option's uuid.
        if(clickLs != null) {
            clickLs.click(tag.getId());
        }
        if(clickLsWithUuid != null) {
            clickLsWithUuid.click(tag.getId(),tag.getUuid());
        }
    }

    public void setClickLs(clickListener clickLs) {
        this.clickLs = clickLs;
    }

    public void setClickLsWithUuid(clickListenerWithUuid clickLsWithUuid) {
        this.clickLsWithUuid = clickLsWithUuid;
    }

    /**
     * Acts as a toggle: if the popup is showing it is dismissed, and otherwise a new window and
     * adapter are built. measure(0, 0) gives the list's natural size. The popup is centered
     * horizontally over the tapped view with its bottom 10dp above the view's top; for a button at
     * x=300 that is 200 wide and a popup 160 wide, x = 300 + 100 - 80 = 320.
     */
    public void showPopListView(View view) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pop_list, null);
        handleListView(inflate);
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        //设置位置
        inflate.measure(0, 0);
        int popupHeight =  inflate.getMeasuredHeight();
        int popupWidth =  inflate.getMeasuredWidth();
        int[] location = new int[2];
        //获得位置
        view.getLocationOnScreen(location);
        //让pop展示在中心位置
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight - UIUtil.dip2px(getContext(),10));
    }

    /**
     * 处理弹出显示内容、点击事件等逻辑
     * @param inflate
     */
    private void handleListView(View inflate) {
        // Builds a vertical list with a 1dp divider, filled with the moreOpts from the last
        // setDatas call that had more than four options; item taps go to a BottomPopupItemListener
        // bound to this view.
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置 recyclerview 布局方式为竖直布局
        recyclerView.setLayoutManager(linearLayoutManager);
        LineItemDecoration spaceItemDecoration = new LineItemDecoration(getContext(), R.dimen.bfm_line_height_1dp);
        recyclerView.addItemDecoration(spaceItemDecoration);
        adapter = new OptionAdapter(new BottomPopupItemListener(this));
        adapter.setItems(moreOpts);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


}
