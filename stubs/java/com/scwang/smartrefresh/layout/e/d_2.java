// Stand-in for SmartRefreshLayout 1.1.0's OnRefreshListener under its ProGuard name (e.d): implementations override a(h_2) or a(RefreshLayout).
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface d_2 extends OnRefreshListener {
    default void a(h_2 refreshLayout) {
        a((RefreshLayout) refreshLayout);
    }

    default void a(RefreshLayout refreshLayout) {
    }

    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        a((h_2) refreshLayout);
    }
}
