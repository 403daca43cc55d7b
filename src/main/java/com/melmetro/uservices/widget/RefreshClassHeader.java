/*
 * Provides a SmartRefreshLayout header that shows a single centred line of text: a label followed
 * by the given title. The view builds itself in the constructor, returns itself from getView and
 * reports SpinnerStyle.Translate to the layout. Its drag, animation, colour and state callbacks
 * have empty bodies, so the text stays the same throughout a pull and refresh, changing only
 * through setTitle.
 */
package com.melmetro.uservices.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.melmetro.uservices.util.UiUtils;

/**
 * 下拉刷新头部，显示网址
 */
public class RefreshClassHeader extends LinearLayout implements RefreshHeader {

    /**
     * Kept so initViews can show it; setTitle rewrites both this field and the text.
     */
    private String url;
    private TextView urlView;

    public RefreshClassHeader(Context context, String title) {
        super(context);
        this.url = title;
        initViews();
    }

    /**
     * Relies on urlView, which the constructor builds, and puts the same label prefix in front of
     * the title on every call.
     */
    public void setTitle(String title) {
        this.url = title;
        urlView.setText("网址：" + title);
    }

    private void initViews() {
        // The height is then fixed at 100dp, whatever the constructor arguments said. With 40dp
        // padding above and below, 100dp leaves 20dp for the text line.
        LayoutParams lp_header = new LayoutParams(-1, -2);
        lp_header.height = UiUtils.dpToPx(getContext(), 100);
        setLayoutParams(lp_header);
        setGravity(17);
        setOrientation(1);
        setPadding(0, UiUtils.dpToPx(getContext(), 40), 0, UiUtils.dpToPx(getContext(), 40));
        urlView = new TextView(getContext());
        urlView.setGravity(17);
        urlView.setTextSize(2, 12);
        urlView.setTextColor(Color.parseColor("#FF999999"));
        urlView.setText("网址：" + url);
        LayoutParams lp_text = new LayoutParams(-2, -2);
        // The only child, so the header shows nothing but this text.
        addView(urlView, lp_text);
    }
    @Override
    public void b(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void a(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returned to the refresh layout when a refresh ends; it is the same whether or not the
        // refresh succeeded.
        return 10;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState
            oldState, RefreshState newState) {

    }
}
