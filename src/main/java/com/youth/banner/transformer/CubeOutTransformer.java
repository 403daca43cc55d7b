/*
 * Rotates pages about their inner edge at mid height by 90 degrees per page of offset, for example
 * -45 at position -0.5, with pager sliding left enabled.
 */
package com.youth.banner.transformer;

import android.view.View;

/**
 * desc   : page 向上旋转
 */
public class CubeOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
