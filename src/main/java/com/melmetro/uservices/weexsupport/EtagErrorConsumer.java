/*
 * Handles a failed ETag request. It logs the message, then renders from the cached file for the
 * same URL if one exists; if there is none, loadTemplate tries the network URL or, when offline,
 * gives up. The fields keep the original renderByUrl arguments so the render can continue from
 * here.
 */
package com.melmetro.uservices.weexsupport;

import com.taobao.weex.common.WXRenderStrategy;
import com.melmetro.uservices.util.LogUtil;

import java.util.Map;

class EtagErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final CachedWeexRenderer owner;
    final String url;
    final String pageName;
    final Map options;
    final String jsonInitData;
    final WXRenderStrategy strategy;

    EtagErrorConsumer(CachedWeexRenderer owner,String url,String pageName,Map options,String jsonInitData,WXRenderStrategy strategy) {
        this.owner = owner;
        this.url = url;
        this.pageName = pageName;
        this.options = options;
        this.jsonInitData = jsonInitData;
        this.strategy = strategy;
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable != null)
            LogUtil.error("  throwable:" + throwable.getMessage());
        // getLocalCachePath also sets cacheFileName, so a template then loaded from the network is
        // saved under the matching name.
        String local = owner.getLocalCachePath(url);
        owner.loadTemplate(local,pageName, url, options, jsonInitData, strategy);
    }
}
