/*
 * Consumes a work list stream only for feedback: onNext logs the list size and shows a short "ok"
 * toast through the application instance, while onError and onComplete only log.
 */
package com.melmetro.uservices.db.work;

import android.widget.Toast;

import com.socks.library.KLog;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.db.work.model.DBWorkEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

final class WorkListObserver implements Observer<List<DBWorkEntity>> {
    /**
     * The Disposable is dropped, so this observer can't cancel its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(List<DBWorkEntity> dbWorkEntities) {
        KLog.b("onNext" + dbWorkEntities.size());
        // Toast.makeText must run on a thread with a Looper, normally the main thread, or it
        // throws, so the stream should be observed there.
        Toast.makeText(SoftApplication.instance, "ok", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable e) {
        KLog.b("e" + e.toString());
    }

    @Override
    public void onComplete() {
        KLog.b("onCompleted");
    }
}
