package com.melmetro.uservices.util;

/**
 * Fails immediately. Inside a concat, every later source is skipped.
 */
final class ErrorEmitter implements e.a.B<e.a.D> {
        @Override
        public void a(e.a.A emitter) {
            emitter.onError(new Exception("error"));
        }
    }
