/*
 * Builds a bottom action bar of icon buttons from the array in data_opt and routes taps to
 * registered listeners. setDatas clears the bar and drops options the user lacks permission for or
 * whose role rule rejects the current record. It then appends any extOptes and lays out at most
 * four equal-width buttons. With five or more options, the first three get buttons and the rest go
 * behind a "更多" button whose popup lists them. Each button carries its BFMViewOpt as tag, so
 * onClick can tell the more button apart and pass the id, or the id with the uuid, to the
 * listeners.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.popwindow.OptionAdapter;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewOpt;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部按钮
 */

public class BFMBottomView2 extends BFMBaseView implements View.OnClickListener {
    /**
     * Receives only the option id of a tapped button; it may be set alongside clickLsWithUuid, and
     * then both are called.
     */
    BFMBottomView.clickListener clickLs;
    BFMBottomView.clickListenerWithUuid clickLsWithUuid;
    /**
     * Kept so that a second tap on the more button closes the open popup instead of opening
     * another.
     */
    PopupWindow mPopupWindow;
    //更多数据结果集合
    private List<BFMViewOpt> moreOpts;

    /**
     * Appended after filtering, so these options bypass the permission and role checks that
     * data_opt entries go through.
     */
    private List<BFMViewOpt> extOptes;

    //列表
    private OptionAdapter adapter;

    public BFMBottomView2(Context context) {
        super(context);
    }

    public BFMBottomView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExtOptes(List<BFMViewOpt> extOptes) {
        this.extOptes = extOptes;
    }

    @Override
    protected void initView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = UiUtils.dpToPx(getContext(), 40);
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void setViewListener(IBaseViewListener IBaseViewListener) {

    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {

    }

    /**
     * A view outside this bar whose visibility follows whether the bar ends up with any buttons.
     */
    private View bottom_lv;

    public void setBottom_lv(View bottom_lv) {
        this.bottom_lv = bottom_lv;
    }

    @Override
    public void setDatas(BFMViewModel viewModel, String data) {
        super.setDatas(viewModel, data);

        //清空前一次操作的数据
        removeAllViews();
        // Hidden first so that an empty result leaves it hidden; it is shown again below when at
        // least one option remains.
        if (bottom_lv != null) {
            bottom_lv.setVisibility(View.GONE);
        }

        List<BFMViewOpt> newDatas = new ArrayList<>();

        // Round-tripping data_opt through JSON text turns whatever list the model holds into a
        // JSONArray of option objects.
        com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(viewModel.getData_opt()));

        for (int i = 0; i < jsonArray.size(); i++) {
            String id = jsonArray.getJSONObject(i).getString("id");
            String title = jsonArray.getJSONObject(i).getString("title");
            String keyName = jsonArray.getJSONObject(i).getString("key");
            int icon = jsonArray.getJSONObject(i).getInteger("icon");

            //这种情况跳过
            if (!WorkDbHelper.hasPermission(id)) {
                // Permission is checked first, so an option the user may not use is dropped
                // whatever the record holds.
                continue;
            }

            //需要判断权限
            if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(keyName) && !keyName.equals("num")) {
                // For any key other than "num", role is a comma-separated list of allowed values
                // of that record field. Example: role "1,3" keeps the option when the field is "3"
                // and drops it when the field is "2" or missing. With no data or no key the option
                // is kept.
                String role = jsonArray.getJSONObject(i).getString("role");

                String selectItem = com.alibaba.fastjson.JSON.parseObject(data).getString(keyName);
                boolean isSaveRole = false;
                if (!TextUtils.isEmpty(role) && !TextUtils.isEmpty(selectItem)) {
                    String[] keyArray = role.split(",");
                    for (int j = 0; j < keyArray.length; j++) {
                        if (StringUtils.isEqual(selectItem,keyArray[j])) {
                            isSaveRole = true;
                        }
                    }
                }
                if (!isSaveRole) continue;//则不进入
            }

            //根据条件隐藏操作按钮
            if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(keyName) && keyName.equals("num") && com.alibaba.fastjson.JSON.parseObject(data).containsKey(keyName)) {
                // For key "num" the option is hidden when the record's number is at or below role.
                // Example: role 0 hides it for 0 and shows it for 1. A missing role keeps it.
                int num = com.alibaba.fastjson.JSON.parseObject(data).getIntValue(keyName);
                Integer role = jsonArray.getJSONObject(i).getInteger("role");
                if (role != null && num <= role) continue;
            }

            newDatas.add(new BFMViewOpt().setId(id).setTitle(title).setIcon(icon));

        }

        // Extra options come after the filtered ones, so when there are many options they are the
        // ones likely to land in the more list.
        if (extOptes != null && extOptes.size() > 0) {
            newDatas.addAll(extOptes);
        }

        if (newDatas.size() > 0) {
            if (bottom_lv != null && bottom_lv.getVisibility() == GONE) {
                bottom_lv.setVisibility(View.VISIBLE);
            }
        }

        // With five or more options only three get buttons, so the more button makes four.
        // Example: six options give buttons for indices 0 to 2 and a popup list of indices 3 to 5,
        // while exactly four options are all shown directly.
        if (newDatas.size() > 4) {
            moreOpts = new ArrayList<>();
            for (int i = 0; i < newDatas.size(); i++) {
                if (i < 3) {
                    addButtonView(newDatas.get(i));
                } else {
                    moreOpts.add(newDatas.get(i));
                }

            }
            // The "tag_more" id is what onClick checks to open the popup instead of calling the
            // listeners.
            addButtonView(new BFMViewOpt().setTitle("更多").setId("tag_more").setIcon(8));
        } else {
            for (BFMViewOpt opt : newDatas) {
                addButtonView(opt);
            }
        }

    }

    private TextView addButtonView(BFMViewOpt opt) {
        TextView ch_tv = new TextView(getContext());
        ch_tv.setGravity(Gravity.CENTER);
        ch_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f);
        ch_tv.setTextColor(Color.parseColor("#FF38445A"));
        ch_tv.setText(opt.getTitle());
        ch_tv.setTag(opt);
        ch_tv.setOnClickListener(this);
        BFMViewHelper.setButtonIcon(getContext(), ch_tv, opt.getIcon());
        // Zero width with weight 1 gives every button an equal share of the bar's width.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        // setMargins takes pixels, so this spacing is 10 px per side regardless of screen density.
        layoutParams.setMargins(10, 0, 10, 0);
        addView(ch_tv, layoutParams);
        return ch_tv;
    }

    @Override
    public void onClick(View view) {
        if (!(view instanceof TextView)) {
            return;
        }
        // The tag is the BFMViewOpt set in addButtonView, which carries both the id and the uuid
        // for the listeners.
        BFMViewOpt opt = (BFMViewOpt) view.getTag();
        if (opt == null) return;
        if (opt.getId().equals("tag_more")) {
            showPopListView(view);
            return;
        }

        if (clickLs != null) {
            clickLs.click(opt.getId());
        }
        if (clickLsWithUuid != null) {
            clickLsWithUuid.click(opt.getId(), opt.getUuid());
        }
    }

    public void setClickLsWithUuid(BFMBottomView.clickListenerWithUuid clickLsWithUuid) {
        this.clickLsWithUuid = clickLsWithUuid;
    }

    public void setClickLs(BFMBottomView.clickListener clickLs) {
        this.clickLs = clickLs;
    }

    public void showPopListView(View anchor) {
        // Works as a toggle: tapping more while the popup is open only closes it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }
        // A new popup and list are built on each open, so they always show the current moreOpts.
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_list, null);
        handleListView(contentView);
        mPopupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Something like dropdown behaviour
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // With a background drawable set, touches outside dismiss the popup; focusable lets it
        // take key events such as back.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // Show anchored to button

        contentView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size before
        // the window is shown; that size is needed for positioning.
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // The popup is centred horizontally over the anchor and sits 10dp above it. Example: an
        // anchor at x 100 that is 80 px wide, with a 120 px wide popup, gives x = 100 + 40 - 60 =
        // 80.
        mPopupWindow.showAtLocation(anchor,
                Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight - net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(getContext(), 10.0));

    }

    /**
     * 处理下拉列表
     */
    private void handleListView(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(getContext(), R.dimen.bfm_line_height_1dp));
        // The adapter is given a PopWindowItemSelectListener built on this view and is filled with
        // the options set aside in moreOpts.
        adapter = new OptionAdapter(new PopWindowItemSelectListener(this));
        adapter.setItems(moreOpts);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public interface clickListener {
        void click(String link);
    }

}
