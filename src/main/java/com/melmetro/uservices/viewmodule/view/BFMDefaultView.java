package com.melmetro.uservices.viewmodule.view;

import android.content.Context;

import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

/**
 * Placeholder form view: it builds no layout, ignores listeners and options, and leaves everything
 * else to BFMBaseView.
 */
public class BFMDefaultView extends BFMBaseView {
    public BFMDefaultView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void setViewListener(IBaseViewListener listener) {

    }


    @Override
    public void setOpt(BFMViewModelEx modelEx) {

    }

}
