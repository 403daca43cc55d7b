/*
 * Receives the JSON string that WorkListQuerySubscribe emits and hands it to
 * WorkListFramgent.initData. That source reports an empty result as an error. On the first page an
 * error switches the fragment to its empty view; on later pages it only stops the refresh and
 * load-more indicators.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

import com.socks.library.KLog;

class WorkListObserver implements io.reactivex.Observer<String> {

    final WorkListFramgent workListFragment;

    WorkListObserver(WorkListFramgent workListFragment) {
        this.workListFragment = workListFragment;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onNext(String rs) {
        workListFragment.initData(rs);
    }

    @Override
    public void onError(Throwable e) {
        // 第一页出错时显示空页面，否则停止刷新和加载更多
        KLog.b("e" + e);
        // On page 1 there is nothing to show, so the empty view replaces the list.
        if (workListFragment.pageNo == 1) {
            workListFragment.empty_view.setVisibility(View.VISIBLE);
            workListFragment.bfm_rv.setVisibility(View.GONE);
        } else {
            // On later pages the loaded rows stay visible, and each indicator is finished only if
            // it is active.
            if (workListFragment.refreshLayout.isRefreshing())
                workListFragment.refreshLayout.finishRefresh();
            if (workListFragment.refreshLayout.isLoading())
                workListFragment.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onComplete() {
        KLog.b("onCompleted");
    }
}
