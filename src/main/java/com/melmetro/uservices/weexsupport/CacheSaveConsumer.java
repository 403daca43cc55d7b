/*
 * Receives the result of the template write. Only on true does it store the renderer's current
 * ETag under the current URL, so a saved ETag is only recorded after a write that reported
 * success.
 */
package com.melmetro.uservices.weexsupport;

import com.melmetro.uservices.util.LogUtil;

class CacheSaveConsumer implements io.reactivex.functions.Consumer<Boolean> {
    final CachedWeexRenderer owner;

    CacheSaveConsumer(CachedWeexRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        //保存 eTag
        if(aBoolean) {
            owner.saveEtag(owner.currentUrl, owner.eTag);
            LogUtil.d("保存eTag__" + owner.currentUrl + ":" + owner.eTag);
        }
        LogUtil.d("缓存" + aBoolean);
    }
}
