package com.melmetro.uservices.adapter;

import android.content.Context;

import com.donkingliang.groupedadapter.a.d_2;
import com.donkingliang.groupedadapter.b.a_2;

/**
 * Grouped adapter with no groups or children, used where a grouped list must show nothing.
 */
public class EmptyGroupedAdapter extends d_2 {
    public EmptyGroupedAdapter(Context context) {
        super(context);
    }

    @Override
    public int b() {
        // Zero groups, so none of the per-group methods below get called by the base adapter.
        return 0;
    }

    @Override
    public int g(int groupPosition) {
        return 0;
    }

    @Override
    public boolean p(int groupPosition) {
        // No headers or footers, which keeps the layout lookups returning 0 from ever being used.
        return false;
    }

    @Override
    public boolean o(int groupPosition) {
        return false;
    }

    @Override
    public void b(a_2 holder, int groupPosition) {

    }

    @Override
    public void a(a_2 holder, int groupPosition) {

    }

    @Override
    public void a(a_2 holder, int groupPosition, int childPosition) {

    }

    /**
     * These overrides only pass through to the base adapter and keep its default view types.
     */
    @Override
    public int l(int groupPosition) {
        return super.l(groupPosition);
    }

    @Override
    public int i(int groupPosition) {
        return super.i(groupPosition);
    }

    @Override
    public int e(int groupPosition, int childPosition) {
        return super.e(groupPosition, childPosition);
    }

    @Override
    public int k(int viewType) {
        return 0;
    }

    @Override
    public int h(int groupPosition) {
        return 0;
    }

    @Override
    public int f(int groupPosition) {
        return 0;
    }


}
