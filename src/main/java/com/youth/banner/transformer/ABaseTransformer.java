package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Order matters: onPreTransform resets the page, onTransform applies the subclass effect on
        // top, and onPostTransform runs last as a hook.
        onPreTransform(page, position);
        onTransform(page, position);
        onPostTransform(page, position);
    }

    /**
     * Resets rotation, scale and pivot, cancels the paging offset unless isPagingEnabled() is
     * true and hides pages outside (-1, 1) when hideOffscreenPages() is true.
     *
     * @param view     itemView
     * @param position position relative to the centre when paging
     */
    protected void onPreTransform(View view, float position) {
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
        view.setTranslationX(isPagingEnabled() ? 0 : -width * position);

        if (hideOffscreenPages()) {
            view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        } else {
            view.setAlpha(1);
        }
    }

    /**
     * Other transform actions, run after the page-specific transformation
     */
    protected void onPostTransform(View view, float position) {
    }

    /**
     * Realize your transformation logic
     *
     * @param view     itemView
     * @param position position relative to the centre when paging
     */
    protected abstract void onTransform(View view, float position);

    protected boolean isPagingEnabled() {
        return false;
    }

    protected boolean hideOffscreenPages() {
        return true;
    }

    /**
     * Clamps from below only: min(0.3f, 0.5f) returns 0.5, min(0.8f, 0.5f) returns 0.8.
     */
    protected final static float min(float value, float min) {
        return value < min ? min : value;
    }
}
