/*
 * A Weex instance that caches fetched JS templates in the app files dir, keyed by the md5 of their
 * URL, and uses the HTTP ETag header to decide whether the cached copy can be reused. renderByUrl
 * records the URL. When online it sends a request whose consumers call needsUpdate and
 * loadTemplate; when offline it goes straight to the cached file. When template text reaches
 * render, cacheTemplate writes it in the background unless the bundle URL is a file URL, and
 * CacheSaveConsumer then stores the ETag. The fields currentUrl, eTag and cacheFileName are shared
 * by these steps, and each step reads what an earlier one set.
 */
package com.melmetro.uservices.weexsupport;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.WXSDKInstance;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiDynamicRxJavaMagager;
import com.melmetro.uservices.util.DeviceUtils;
import com.melmetro.uservices.util.HashUtils;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class CachedWeexRenderer extends WXSDKInstance {
    Context context;
    /** 缓存文件名 */
    String cacheFileName;
     /**
      * Read later by needsUpdate and CacheSaveConsumer, so a second renderByUrl on the same
      * instance before the first finishes changes what the first one's callbacks see.
      */
     String currentUrl;


     /**
      * Set from the ETag response header by EtagSuccessConsumer; null before any response or when
      * the header is absent.
      */
     String eTag;

    public CachedWeexRenderer(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        // Must be set before requestEtag, because its callbacks compare and save ETags against
        // this field.
        currentUrl = url;

        if (DeviceUtils.isNetworkConnected(context)) {
            LogUtil.d("getWeexJSHash");
            requestEtag(pageName, url, options, jsonInitData, flag);
        } else {
            //如果有本地缓存加载本地缓存
            String local = getLocalCachePath(url);

            //加载 (with no cache, loadTemplate says there is no network and drops the loading dialog)
            loadTemplate(local,pageName, url, options, jsonInitData, flag);
        }

    }

     void loadTemplate(String local,String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        //判断本地文件是否存在
        if (!TextUtils.isEmpty(local)) {
            //加载本地js
            LogUtil.d("加载本地js:" + local);
            super.renderByUrl(pageName, local, options, jsonInitData, flag);
        } else {
            if (!DeviceUtils.isNetworkConnected(context)) {
                ToastUtils.showToast(context, "无法连接网络！");
                // Any exception from dismissing the dialog is only printed, so it does not escape
                // this method.
                try {
                    SoftApplication.instance.dismissLoadingDialog();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            }
            LogUtil.d("加载网络js:" + url);
            //在网络的情况下获取网络
            super.renderByUrl(pageName, url, options, jsonInitData, flag);
        }
    }

    @Override
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        //进行缓存
        cacheTemplate(template);
        // Caching is started first but runs asynchronously, so rendering is not held up by the
        // file write.
        super.render(pageName, template, options, jsonInitData, flag);
    }

    private void cacheTemplate(String template) {
        // A template read from a cached file has a file-scheme bundle URL and is not written back
        // over itself.
        if (isFileUrl(getBundleUrl())) {
            return;
        }

        // The write runs on the io scheduler; there is no observeOn, so both consumers run on that
        // background thread too.
        LogUtil.d("保存文件到本地" + cacheFileName);
        // 异步写入文件
        Observable.just(template)
                .map(new CacheFileSaveFunction(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new CacheSaveConsumer(this), new CacheErrorConsumer(this));
    }

    /**
     * Null or empty gives false; the scheme must equal "file" exactly, since TextUtils.equals is
     * case-sensitive.
     */
    private boolean isFileUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return uri != null && TextUtils.equals(uri.getScheme(), "file");
    }
    /**
     * 获取本地路径
     * @param url
     * @return
     */
    String getLocalCachePath(String url) {
        String weexFilePath;

        try {
            // Also sets cacheFileName as a side effect, which the later save relies on; any
            // exception here, such as a null url, ends with an empty result.
            cacheFileName = HashUtils.md5(url.getBytes("UTF-8")) + ".txt";
            File f = new File(context.getFilesDir() + "/weex/", cacheFileName);
            weexFilePath = f.getAbsolutePath();

            LogUtil.d("weexFilePath:" + weexFilePath);

            if (f.exists()) {
                return "file://" + f.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


     /**
      * Creates the parent folders and the file if they are missing, then overwrites it, since
      * append is false. Returns true only when the write completes; an IOException gives false.
      */
     public static boolean writeFile(String content, String path, String fileName) {
        try {
            // File collapses the repeated separator, so this resolves to the same weex folder and
            // name that getLocalCachePath checks.
            File file = new File(path + "/weex//" + fileName);
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(file, false);
            outStream.write(content.getBytes("utf-8"));
            outStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    /** 读取etag*/
    private String readEtag(String url) {
        try {
            String md5file = HashUtils.md5(url.getBytes("UTF-8"));
            String etag = SPUtils.getInstance("weex").getString(md5file);
            LogUtil.d("读取etag" + md5file + "_____" + etag);
            return etag;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    /** 保存etag*/
    final void saveEtag(String url ,String  eTag) {
        // A null or empty ETag is not stored, so a server that sends no ETag always counts as
        // needing an update.
        if(TextUtils.isEmpty(eTag))
            return;
        try {
            String md5file = HashUtils.md5(url.getBytes("UTF-8"));
            SPUtils.getInstance("weex").put( md5file,  eTag);
            LogUtil.d("保存etag__MD5___" + md5file + "_____"  + eTag);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求远程js的ETag
     * @param pageName
     * @param url
     * @param options
     * @param jsonInitData
     * @param flag
     */
    private  void requestEtag(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        ApiService apiService = RestApiDynamicRxJavaMagager.getApiService("http://api.example/v24/");

        // The request goes to the full template url on the io scheduler, and its result is
        // delivered on the main thread, where loadTemplate then calls into the SDK.
        apiService.headUrl(url).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EtagSuccessConsumer(this,url,pageName,options,jsonInitData,flag),
                        new EtagErrorConsumer(this,url,pageName,options,jsonInitData,flag));
    }

    /**
     * 判断是否需要更新
     * @return
     */
    final boolean needsUpdate() {
        // Example: server ETag "a1" with stored "a1" gives false, so the cached file is used.
        // Stored "a0" gives true. A missing server or stored ETag also gives true.
        if (TextUtils.isEmpty(eTag)) {
            return true;
        }

        if (TextUtils.isEmpty(readEtag(currentUrl)))
            return true;

        return !readEtag(currentUrl).equals(eTag);

    }
}
