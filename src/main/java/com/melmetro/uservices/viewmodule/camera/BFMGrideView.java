package com.melmetro.uservices.viewmodule.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that grows to show all its cells instead of scrolling, so it can sit inside forms, list
 * rows and scroll views.
 */
public class BFMGrideView extends GridView {

    /**
     * Only the XML constructor exists, so the grid is made from layouts.
     */
    public BFMGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, so every row is measured and laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Every cell's view exists at once.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
