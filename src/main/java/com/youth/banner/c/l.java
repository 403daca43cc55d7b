package com.youth.banner.c;

import android.view.View;

/**
 * desc   : 绕顶部中央旋转
 */
public class l extends a_2 {

    private static final float a = -15.0f;

    @Override
    protected void c(View page, float position) {
        final float width = page.getWidth();

        // Position 1 tilts -15 degrees around the top centre; position -1 tilts 15.
        final float rotation = a * position;

        page.setPivotX(width * 0.5f);
        page.setPivotY(0.0f);
        page.setTranslationX(0.0f);
        page.setRotation(rotation);
    }

    @Override
    protected boolean b() {
        return true;
    }

}
