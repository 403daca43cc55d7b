package com.melmetro.uservices.mvp.splash.view;

import android.content.Intent;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.mvp.login.view.LoginActivity;

/**
 * One slide of GuideActivity; only the last slide shows the start button, which marks the guide as
 * seen and opens the login screen.
 */
abstract class GuideFragment extends BaseLazyFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    /**
     * Only GuideFourthFragment returns true; every other slide keeps the start button hidden.
     */
    boolean isLast() {
        return false;
    }

    @Override
    protected void initView(View view, android.os.Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        View start = view.findViewById(R.id.guide_start_tx);
        // Other slides never register this click, so onClick only sees the start button on the
        // last slide.
        if (isLast()) {
            start.setVisibility(View.VISIBLE);
            start.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guide_start_tx) {
            // Marked as seen before leaving; finishing the host then takes the guide off the back
            // stack.
            SoftApplication.instance.setAppGuideInit(true);
            startActivity(new Intent(mContext, LoginActivity.class));
            mActivity.finish();
            return;
        }
        super.onClick(view);
    }
}
