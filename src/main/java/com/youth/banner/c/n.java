package com.youth.banner.c;

import android.view.View;

/**
 * desc   : page 未透明度渐变
 */
public class n extends a_2 {

    @Override
    protected void c(View page, float position) {
        // Left pages slide away; pages at or right of centre stay in place.
        page.setTranslationX(position < 0 ? 0 : -page.getWidth() * position);
    }

}
