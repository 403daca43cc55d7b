package com.melmetro.uservices.viewmodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A grey divider line under every item of a vertical list.
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    /**
     * A hairline of one pixel.
     */
    public LineItemDecoration(Context context) {
        // One pixel whatever the screen density.
        this(1);
    }

    /**
     * A line as high as the given dimension resource.
     */
    public LineItemDecoration(Context context, int heightRes) {
        // The dimension is converted to whole pixels.
        this(context.getResources().getDimensionPixelSize(heightRes));
    }

    protected LineItemDecoration(int heightPx) {
        height = heightPx;
        // Opaque light grey.
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved under every item, the last one included; onDraw paints into it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts below the child's bottom margin, inside the space getItemOffsets
            // reserves.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
