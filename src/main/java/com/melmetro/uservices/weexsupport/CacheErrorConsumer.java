/*
 * Error handler for the background template save started in CachedWeexRenderer.cacheTemplate. It
 * only prints the stack trace, so after a failed write CacheSaveConsumer never runs and no ETag is
 * stored.
 */
package com.melmetro.uservices.weexsupport;

class CacheErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final CachedWeexRenderer owner;

    CacheErrorConsumer(CachedWeexRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
