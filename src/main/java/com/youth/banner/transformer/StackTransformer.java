/*
 * Left pages slide normally, while right pages are held in place by cancelling their pager offset.
 */
package com.youth.banner.transformer;

import android.view.View;

/**
 * desc   : page 未透明度渐变
 */
public class StackTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(position < 0 ? 0 : -page.getWidth() * position);
    }

}
