/*
 * Adds no effect: pages slide normally, with only the base reset and off-screen hiding applied.
 */
package com.youth.banner.transformer;

import android.view.View;

/**
 * desc   : page 不做变换
 */
public class DefaultTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
