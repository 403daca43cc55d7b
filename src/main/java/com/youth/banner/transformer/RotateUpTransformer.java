/*
 * Tilts each page about its top centre by -15 degrees per page of offset, for example -7.5 at
 * position 0.5, keeping normal sliding with no extra horizontal offset.
 */
package com.youth.banner.transformer;

import android.view.View;

/**
 * desc   : 绕顶部中央旋转
 */
public class RotateUpTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15.0f;

    @Override
    protected void onTransform(View page, float position) {
        final float width = page.getWidth();

        final float rotation = ROT_MOD * position;

        page.setPivotX(width * 0.5f);
        page.setPivotY(0.0f);
        page.setTranslationX(0.0f);
        page.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
