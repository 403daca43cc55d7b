/*
 * Runs on the io scheduler and writes the template text into the weex folder under the app files
 * dir, naming it owner.cacheFileName and returning writeFile's success flag to CacheSaveConsumer.
 */
package com.melmetro.uservices.weexsupport;

import io.reactivex.functions.Function;

class CacheFileSaveFunction implements Function<String,Boolean> {
    final CachedWeexRenderer owner;

    CacheFileSaveFunction(CachedWeexRenderer owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(String s) throws Exception {
        // cacheFileName must already be set, either by getLocalCachePath or by
        // EtagSuccessConsumer, before render triggers a save.
        return owner.writeFile(s, owner.context.getFilesDir().getAbsolutePath(), owner.cacheFileName);
    }
}
