/*
 * Source that fails each subscriber at once with a generic "error" exception and emits no values.
 */
package com.melmetro.uservices.util;

final class ErrorEmitter implements io.reactivex.ObservableOnSubscribe<io.reactivex.ObservableSource> {
        @Override
        public void subscribe(io.reactivex.ObservableEmitter emitter) {
            emitter.onError(new Exception("error"));
        }
    }
