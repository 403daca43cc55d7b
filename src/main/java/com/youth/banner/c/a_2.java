package com.youth.banner.c;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class a_2 implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Order matters: b resets the page, c applies the subclass effect on top, and a runs last
        // as a hook.
        b(page, position);
        c(page, position);
        a(page, position);
    }

    /**
     * Resets rotation, scale and pivot, cancels the paging offset unless b() is true
     * and hides pages outside (-1, 1) when a() is true.
     *
     * @param view     itemView
     * @param position position relative to the centre when paging
     */
    protected void b(View view, float position) {
        float width = view.getWidth();

        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);

        view.setScaleX(1);
        view.setScaleY(1);

        view.setPivotX(0);
        view.setPivotY(0);

        view.setTranslationY(0);
        // Cancels the paging slide so the page stays put, e.g. width 400 at position 0.5 gets
        // -200; subclasses returning true keep the normal slide.
        view.setTranslationX(b() ? 0 : -width * position);

        if (a()) {
            view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        } else {
            view.setAlpha(1);
        }
    }

    /**
     * Other transform actions, run after the page-specific transformation
     */
    protected void a(View view, float position) {
    }

    /**
     * Realize your transformation logic
     *
     * @param view     itemView
     * @param position position relative to the centre when paging
     */
    protected abstract void c(View view, float position);

    protected boolean b() {
        return false;
    }

    protected boolean a() {
        return true;
    }

    /**
     * Clamps from below only: a(0.3f, 0.5f) returns 0.5, a(0.8f, 0.5f) returns 0.8.
     */
    protected final static float a(float value, float min) {
        return value < min ? min : value;
    }
}
