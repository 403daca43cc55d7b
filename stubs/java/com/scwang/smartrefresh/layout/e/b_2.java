// Stand-in for SmartRefreshLayout 1.1.0's OnLoadMoreListener under its ProGuard name (e.b): implementations override b(h_2) or b(RefreshLayout).
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface b_2 extends OnLoadMoreListener {
    default void b(h_2 refreshLayout) {
        b((RefreshLayout) refreshLayout);
    }

    default void b(RefreshLayout refreshLayout) {
    }

    @Override
    default void onLoadMore(RefreshLayout refreshLayout) {
        b((h_2) refreshLayout);
    }
}
