/*
 * Rotates pages about their inner vertical edge by -90 degrees per page of offset, for example -45
 * at position 0.5, while the pager's normal slide stays on.
 */
package com.youth.banner.transformer;

import android.view.View;

/**
 * desc   : page 向下旋转
 */
public class CubeInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position > 0 ? 0 : page.getWidth());
        page.setPivotY(0);
        page.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
