/*
 * Tilts each page about its bottom centre by 18.75 degrees per page of offset (-15 times -1.25),
 * for example 7.5 degrees at position 0.4 and -18.75 at -1, with normal sliding.
 */
package com.youth.banner.transformer;

import android.view.View;

/**
 * desc   : 绕底部中央旋转
 */
public class RotateDownTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15.0f;

    @Override
    protected void onTransform(View page, float position) {
        final float width = page.getWidth();
        final float height = page.getHeight();

        final float rotation = ROT_MOD * position * -1.25f;

        page.setPivotX(width * 0.5f);
        page.setPivotY(height);
        page.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
