/*
 * Scales each page around its centre to 1 minus its distance from the centre, for example 0.7 at
 * position -0.3 and 0.6 at 0.4, and hides pages more than one page away.
 */
package com.youth.banner.transformer;

import android.view.View;

/**
 * desc   : page 缩放及透明度渐变
 */
public class ZoomInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float scaleFactor;

        if (position < 0) {
            scaleFactor = position + 1f;
        } else {
            scaleFactor = Math.abs(1.0f - position);
        }

        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);

        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setAlpha(position < -1f || position > 1f ? 0f : 1 - (scaleFactor - 1));
    }

}
