// Stand-in for SmartRefreshLayout 1.1.0's RefreshLayout (not served): the calls made on a refresh layout, under the real and the ProGuard names.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /** setRefreshHeader */
    RefreshLayout a(RefreshHeader header);

    /** setRefreshFooter */
    RefreshLayout a(ClassicsFooter footer);

    /** setOnRefreshListener */
    RefreshLayout a(OnRefreshListener listener);

    /** setOnLoadMoreListener */
    RefreshLayout a(OnLoadMoreListener listener);

    /** setEnableRefresh */
    RefreshLayout m(boolean enabled);

    /** setEnableLoadMore */
    RefreshLayout k(boolean enabled);

    /** setEnableOverScrollBounce: an elastic pull where no refresh or load can start. */
    RefreshLayout e(boolean enabled);

    /** finishRefresh */
    RefreshLayout g();

    /** finishLoadMore */
    RefreshLayout b();

    /** isRefreshing */
    boolean h();

    /** isLoading */
    boolean f();

    /** isLoading */
    default boolean i() {
        return f();
    }

    default RefreshLayout setRefreshHeader(RefreshHeader header) {
        return a(header);
    }

    default RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        return a(footer);
    }

    default RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        return a(listener);
    }

    default RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        return a(listener);
    }

    default RefreshLayout setEnableRefresh(boolean enabled) {
        return m(enabled);
    }

    default RefreshLayout setEnableLoadMore(boolean enabled) {
        return k(enabled);
    }

    default RefreshLayout finishRefresh() {
        return g();
    }

    default RefreshLayout finishLoadMore() {
        return b();
    }

    default boolean isRefreshing() {
        return h();
    }

    default boolean isLoading() {
        return f();
    }
}
