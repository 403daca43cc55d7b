package com.melmetro.uservices.framework.net;

import android.text.TextUtils;

import com.socks.library.KLog;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.info.AppInfo;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.upload.ImageSyncManager;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils2;
import com.melmetro.uservices.util.cache.ResponseCache;

import d.a.a.d_2;
import d.a.a.e_2;
import d.f.c.p;

import g.D;
import g.G;
import g.H;
import g.I;
import g.M;
import g.O;
import g.T;
import g.U;
import g.W;

import h.g_2;
import h.h_2;
import h.i_2;
import h.o;
import h.x;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import org.greenrobot.eventbus.EventBus;

/*
 * 为请求添加公共参数：设备信息、token、经纬度；
 * JSON请求中的urlPath和netJsonReq参数会被展开处理。
 */
public class CustomInterceptor implements H {
    private int linkCount = 0;
    private int linkMaxCount = 2;


    private UserInfo userInfo;
    private AppInfo appInfo;

    /**
     * Every request gets device fields, an Authorization header, lat/lon headers and "Connection:
     * Close". How the device fields are added depends on the body type: form, JSON, untyped POST,
     * or else query parameters.
     */
    @Override
    public U intercept(H.a_2 chain) throws IOException {

        appInfo = SoftApplication.instance.getAppInfo();

        userInfo = SoftApplication.instance.getUserInfo();
        if (userInfo != null) {
            KLog.e("Bearer ***");
        }

          /*url */
        O originalRequest = chain.request();
        String requestUrl = originalRequest.h().toString();
        LogUtil.d("******   requestUrl:" + requestUrl);

          /*body */
        T oldRequestBody = originalRequest.a();
        O newRequest = null;

        // Form bodies are rebuilt with the original pairs first, then the device fields. only_id
        // is left out when it is empty.
        if (oldRequestBody instanceof D) {
            LogUtil.d("******  requestBody instanceof FormBody *********");
            D formBody = (D) oldRequestBody;
            int size = formBody.a();
            D.a_2 formBuilder = new D.a_2();
            for (int i = 0; i < size; i++) {
                LogUtil.d("******   formBody:" + formBody.c(i) + "  " + formBody.d(i));
                formBuilder.a(formBody.c(i), formBody.d(i));
            }
            formBuilder.a("mobile_mode", String.valueOf(appInfo.mobile_mode));
            formBuilder.a("mobile_brand", String.valueOf(appInfo.mobile_brand));
            formBuilder.a("mobile_system", String.valueOf(appInfo.mobile_system));
            // Only this branch omits an empty only_id; the other branches always send it.
            if(!TextUtils.isEmpty(appInfo.only_id))
            formBuilder.a("only_id", appInfo.only_id);
            formBuilder.a("version", String.valueOf(appInfo.version));
            formBuilder.a("versionNumber", String.valueOf(appInfo.versionNumber));
            formBuilder.a("system_version", String.valueOf(appInfo.system_version));

            newRequest = originalRequest.f().a("Connection", "Close").
                    a("Authorization", userInfo == null ? "" : "Bearer " + userInfo.getToken()).
                    a("lat", "" + SoftApplication.instance.getLatitude()).a("lon", "" + SoftApplication.instance.getLongitude()).
                    a(originalRequest.e(), formBuilder.a()).
                    a();
        } else if (oldRequestBody != null && oldRequestBody.contentType() != null && oldRequestBody.contentType().equals(I.b("application/json; charset=UTF-8"))) {
            g_2 buffer = new g_2();
            oldRequestBody.writeTo(buffer);
            String jsonStr = buffer.z();
            String urlPath = null;
            long appLocalTime = 0;
            try {
                e_2 jsonObj = d.a.a.a_2.c(jsonStr);
                if (jsonObj.containsKey("urlPath")) {
                    urlPath = jsonObj.x("urlPath");
                }
                // If the body is not parseable JSON, the catch keeps the original jsonStr and adds
                // no device fields, but it is still resent.
                appLocalTime = jsonObj.u("time");

                // A non-empty netJsonReq string replaces the whole outer object, and only the
                // outer action is carried over. Other outer keys, urlPath and time among them, are
                // read beforehand and not sent in the body.
                if (jsonObj.containsKey("netJsonReq") && !TextUtils.isEmpty(jsonObj.x("netJsonReq"))) {
                    String action = jsonObj.x("action");
                    jsonObj = d.a.a.a_2.c(jsonObj.x("netJsonReq"));
                    if (!TextUtils.isEmpty(action)) {
                        jsonObj.put("action", action);//netJsonRequest的action在外面
                    }
                }
                jsonObj.put("mobile_mode", appInfo.mobile_mode);
                jsonObj.put("mobile_brand", appInfo.mobile_brand);
                jsonObj.put("mobile_system", appInfo.mobile_system);
                jsonObj.put("only_id", appInfo.only_id);
                jsonObj.put("version", appInfo.version);
                jsonObj.put("versionNumber", String.valueOf(appInfo.versionNumber));
                jsonObj.put("system_version", appInfo.system_version);

                jsonStr = jsonObj.toString();

            } catch (d_2 e) {
                e.printStackTrace();
            }
            T newResquestBody = T.create(I.b("application/json; charset=UTF-8"), jsonStr);

            //build request
            O.a_2 newRequestBuilder = originalRequest.f().
                    a("Connection", "Close").
                    a("Authorization", userInfo == null ? "" : "Bearer " + userInfo.getToken()).
                    a("lat", "" + SoftApplication.instance.getLatitude()).a("lon", "" + SoftApplication.instance.getLongitude()).
                    a(originalRequest.e(), newResquestBody);
            if (appLocalTime != 0) {
                // Milliseconds are converted to seconds. For example, 1700000000123 becomes
                // 1700000000.
                newRequestBuilder.a("appLocalTime", String.valueOf(appLocalTime / 1000));//appLocalTime为毫秒，
            }
            // urlPath overrides the request URL, using BASE_URL when it is set and the fixed
            // gateway prefix otherwise.
            if (!TextUtils.isEmpty(urlPath)) {
                if (TextUtils.isEmpty(AppConstants.BASE_URL)) {
                    newRequestBuilder.b("http://gateway.example/v24/" + urlPath);
                } else {
                    newRequestBuilder.b(AppConstants.BASE_URL + urlPath);
                }
            }

            newRequest = newRequestBuilder.a();

        } else if (originalRequest.e().equals("POST") && oldRequestBody != null && oldRequestBody.contentType() == null) {
            D.a_2 formBuilder = new D.a_2();
            formBuilder.a("mobile_mode", "" + appInfo.mobile_mode);
            formBuilder.a("mobile_brand", ""+ appInfo.mobile_brand);
            formBuilder.a("mobile_system", ""+ appInfo.mobile_system);
            formBuilder.a("only_id", ""+ appInfo.only_id);
            formBuilder.a("version", ""+ appInfo.version);
            formBuilder.a("versionNumber", String.valueOf(appInfo.versionNumber));
            formBuilder.a("system_version", appInfo.system_version);

            newRequest = originalRequest.f()
                    .a("Connection", "Close")
                    .a("Authorization", userInfo == null ? "" : "Bearer " + userInfo.getToken())
                    .a("lat", "" + SoftApplication.instance.getLatitude())
                    .a("lon", "" + SoftApplication.instance.getLongitude())
                    .a(originalRequest.e(), formBuilder.a())
                    .a();
        } else {
            // Other requests keep their body and method; the device fields go into the query
            // string.
            G.a_2 urlBuilder = originalRequest.h().j()
                    .p(originalRequest.h().s())
                    .k(originalRequest.h().h())
                    .b("mobile_mode", appInfo.mobile_mode)
                    .b("mobile_brand", appInfo.mobile_brand)
                    .b("mobile_system", appInfo.mobile_system)
                    .b("only_id", appInfo.only_id)
                    .b("version", appInfo.version)
                    .b("versionNumber", String.valueOf(appInfo.versionNumber))
                    .b("system_version", appInfo.system_version);

            if (userInfo == null) {
                LogUtil.d("token:" );
            } else {
                LogUtil.d("token: ***");
            }

            newRequest = originalRequest.f()
                    .a("Connection", "Close") // disable keepalive
                    .a("Authorization", userInfo == null ? "" : "Bearer " + userInfo.getToken())
                    .a("lat", "" + SoftApplication.instance.getLatitude())
                    .a("lon", "" + SoftApplication.instance.getLongitude())
                    .a(originalRequest.e(), originalRequest.a())
                    .a(urlBuilder.a())
                    .a();
        }

        //非上传请求时，检测图片同步
        if (!newRequest.h().toString().contains("index/upload") && ImageSyncManager.syncEnabled) {
            ImageSyncManager.syncAll();
            RequestQueue.resumePendingSync();
        }

        U response = null;
        int retryCount = 0;
        try {
            response = chain.proceed(newRequest);


        } catch (Exception e) {
            LogUtil.d("******     e:" + e.getMessage());
            // On a timeout, DNS or connect failure with a cached body, a synthetic 200 "OK Cache"
            // response is returned and a toast is shown. Other failures, or a miss in the cache,
            // retry once via proceed and let any new exception propagate.
            if (e instanceof SocketTimeoutException || e instanceof UnknownHostException || e instanceof ConnectException) {
                //网络异常时走缓存
                LogUtil.d("socket连接超时：" + e.getMessage());

                String requestkey = ResponseCache.buildKey(newRequest);
                String rbody = ResponseCache.get(requestkey);
                if (!TextUtils.isEmpty(rbody)) {
                    // retryCount stays 0 and response stays null here, so the cached branch is
                    // always taken.
                    if (retryCount == 0) {
                        W body = W.create(I.b("application/json; charset=utf-8"), rbody);
                        response = new U.a_2().a(M.HTTP_1_1)
                                .a(200).a("OK Cache")
                                .b(10)
                                .a(System.currentTimeMillis())
                                .a(newRequest).a(body)
                                .a();
                        ToastUtils2.showToast(SoftApplication.instance,"当前使用离线缓存显示！");
                        return response;
                    } else {
                        if (response.a() == null) {
                            W body = W.create(I.b("application/json; charset=utf-8"), rbody);
                            response.C().a(body).a();
                        } else {
                            response.a().source().l().a();
                            response.a().source().l().f(rbody);
                        }
                        return response;
                    }
                }
            }
            return chain.proceed(newRequest);
        }


        //根据和服务端约定的返回码进行处理
        int code = response.e();
        if (code == 200) {
            W responseBody = response.a();
            i_2 source = responseBody.source();
            // The whole body is buffered and read from a clone, so the caller can still consume
            // the original response.
            source.a(Long.MAX_VALUE); // Buffer the entire body.
            g_2 buffer = source.l();

            Charset charset = StandardCharsets.UTF_8;
            I contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.a(StandardCharsets.UTF_8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String rBody = buffer.clone().a(charset);
            LogUtil.d("******     rBody:" + rBody);
            try{
                p gson= new p();
                BaseResponse baseResponse = gson.a(rBody, BaseResponse.class);

                if(baseResponse!=null)
                    LogUtil.d("******     rbaseResponse:   "+baseResponse.toString());
                // Only bodies with business code 10000 are cached under the request key. These are
                // the cached bodies served offline above.
                if(baseResponse.getCode()==10000){
                    String requestkey = ResponseCache.buildKey(newRequest);
                    ResponseCache.put(requestkey,rBody);
                }

                // Business codes 11111 (with its message) and 10006 both post event 36870. Parse
                // failures, including a null baseResponse, are swallowed in the catch.
                if(code== 200 && baseResponse.getCode()==11111){
                    EventBus.c().c(EventMessage.create(36870,baseResponse.getMessage()));
                }
                if(code== 200  && baseResponse.getCode()==10006){
                    EventBus.c().c(EventMessage.create(36870));
                }


            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return response;
    }

    /**
     * 对请求体进行gzip压缩
     */
    private T gzip(final T body) {
        return new T() {
            @Override
            public I contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // -1 marks the length as unknown, because the gzip output size is not known before
                // writing.
                return -1;
            } // We don't know the compressed length in advance!

            @Override
            public void writeTo(h_2 sink) throws IOException {
                h_2 gzipSink = x.a(new o(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink writes the gzip trailer; without it the compressed body
                // would be incomplete.
                gzipSink.close();
            }
        };
    }


}
