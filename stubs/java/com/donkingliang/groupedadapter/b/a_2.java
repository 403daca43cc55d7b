// Stand-in for GroupedRecyclerViewAdapter's BaseViewHolder under its ProGuard name (com.donkingliang.groupedadapter.b.a): the holder every row gets.
package com.donkingliang.groupedadapter.b;

import android.view.View;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class a_2 extends BaseViewHolder {
    public a_2(View itemView) {
        super(itemView);
    }
}
