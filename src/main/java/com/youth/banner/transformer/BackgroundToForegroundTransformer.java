/*
 * Scales pages right of centre to 1 - position, never below 0.5, around their centre, and keeps
 * left pages at full size; for example, position 0.8 gives 0.2, which is raised to 0.5.
 */
package com.youth.banner.transformer;

import android.view.View;

/**
 * desc   : page 缩放
 */
public class BackgroundToForegroundTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float scaleFactor;
        float height = page.getHeight();
        float width = page.getWidth();

        if (position < 0) {
            scaleFactor = 1;
        } else {
            scaleFactor = Math.abs(1 - position);
        }

        scaleFactor = min(scaleFactor, 0.5f);

        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);

        page.setPivotX(width * 0.5f);
        page.setPivotY(height * 0.5f);
        // Replaces the base offset: position -0.5 moves the page half a width left, position 0.4 a
        // tenth of a width left.
        page.setTranslationX(position < 0 ? width * position : -width * position * 0.25f);
    }
}
