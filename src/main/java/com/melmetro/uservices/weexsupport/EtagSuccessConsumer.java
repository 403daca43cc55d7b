/*
 * Runs on the main thread with the ETag response. It stores the ETag header on the owner and asks
 * needsUpdate whether the cache is stale. If it is, null is passed as local so loadTemplate
 * fetches the network URL; the template then reaches render, is cached, and its ETag is saved.
 * Otherwise the cached file is loaded.
 */
package com.melmetro.uservices.weexsupport;

import com.taobao.weex.common.WXRenderStrategy;
import com.melmetro.uservices.util.HashUtils;
import com.melmetro.uservices.util.LogUtil;

import java.util.Map;

import retrofit2.Response;

class EtagSuccessConsumer implements io.reactivex.functions.Consumer<Response<Void>> {
    final CachedWeexRenderer owner;
    final String url;
    final String pageName;
    final Map options;
    final String jsonInitData;
    final WXRenderStrategy strategy;

    EtagSuccessConsumer(CachedWeexRenderer owner,String url,String pageName,Map options,String jsonInitData,WXRenderStrategy strategy) {
        this.owner = owner;
        this.url = url;
        this.pageName = pageName;
        this.options = options;
        this.jsonInitData = jsonInitData;
        this.strategy = strategy;
    }

    @Override
    public void accept(Response<Void> voidResponse) throws Exception {
        LogUtil.d("voidResponse" + voidResponse.raw().headers().get("ETag"));
        // Headers.get returns null when the header is absent, which makes needsUpdate return true.
        owner.eTag = voidResponse.raw().headers().get("ETag");

        if (owner.needsUpdate()) {
            LogUtil.d("getWeexJSHash 需要更新");
            // Set here because getLocalCachePath is skipped on this branch, and
            // CacheFileSaveFunction needs the name.
            owner.cacheFileName = HashUtils.md5(url.getBytes("UTF-8")) + ".txt";
            owner.loadTemplate(null,pageName, url, options, jsonInitData, strategy);
        } else {
            LogUtil.d("getWeexJSHash 不需要更新");
            // If the cached file is gone while its ETag is still stored, for example after
            // checkWeexVersion clears the folder, this path is empty and loadTemplate falls back
            // to the network URL.
            String local = owner.getLocalCachePath(url);
            owner.loadTemplate(local,pageName, url, options, jsonInitData, strategy);
        }
    }
}
