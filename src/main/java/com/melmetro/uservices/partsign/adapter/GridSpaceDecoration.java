package com.melmetro.uservices.partsign.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of the given pixels between the cells of a grid with spanCount columns, none on the
 * outer edges.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public GridSpaceDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // spacing 30 with 3 columns gives left/right offsets of 0/20, 10/10 and 20/0, so every gap
        // is 30 and every cell loses 20.
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // The first row gets no top gap; every later row gets one above it.
        outRect.top = position >= spanCount ? spacing : 0;
    }
}
