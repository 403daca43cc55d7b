package com.youth.banner.c;

import android.view.View;

/**
 * desc   : page 不做变换
 */
public class f_2 extends a_2 {

    @Override
    protected void c(View page, float position) {
    }

    /**
     * True keeps the normal paging slide, so pages move with no added effect.
     */
    @Override
    public boolean b() {
        return true;
    }

}
