package com.youth.banner.c;

import android.view.View;

/**
 * desc   : page 向下旋转
 */
public class d_2 extends a_2 {

    @Override
    protected void c(View page, float position) {
        // Hinge on the edge facing the centre; position 1 rotates -90 degrees.
        page.setPivotX(position > 0 ? 0 : page.getWidth());
        page.setPivotY(0);
        page.setRotationY(-90f * position);
    }

    @Override
    public boolean b() {
        return true;
    }

}
