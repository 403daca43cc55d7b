/*
 * Receives the work list as JSON from the stream and hands it to the fragment.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

class SearchObserver implements io.reactivex.Observer<String> {

    final WorkListFramgent fragment;

    SearchObserver(WorkListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onNext(String s) {

        com.socks.library.KLog.b("onNext" + s);

        // initData receives the whole list as one JSON string.
        fragment.initData(s);
    }

    @Override
    public void onError(Throwable e) {
        com.socks.library.KLog.b("e" + e);

        // On error, the empty view replaces the list.
        fragment.empty_view.setVisibility(View.VISIBLE);
        fragment.bfm_rv.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {

        com.socks.library.KLog.b("onCompleted");
    }
}
