/*
 * OkHttp interceptor that rewrites each outgoing request before sending it. It adds device details
 * from SoftApplication's AppInfo, a bearer token, position headers and Connection: Close. If the
 * send fails with a timeout, an unknown host or a refused connection, it answers from
 * ResponseCache when a body is stored for that request. Successful server replies are stored in
 * that cache in turn. After a 200 reply it parses the body as BaseResponse and posts EventBus
 * messages for two server codes, and any request that is not an upload also starts image sync.
 */
package com.melmetro.uservices.framework.net;

import android.text.TextUtils;

import com.socks.library.KLog;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.framework.info.AppInfo;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.upload.ImageSyncManager;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.cache.ResponseCache;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSink;
import okio.Okio;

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
public class CustomInterceptor implements Interceptor {
    private int linkCount = 0;
    private int linkMaxCount = 2;


    /**
     * Both fields are reloaded at the start of every intercept call, so each request carries the
     * current login and device details.
     */
    private UserInfo userInfo;
    private AppInfo appInfo;

    /**
     * Every request gets device fields, an Authorization header, lat/lon headers and "Connection:
     * Close". How the device fields are added depends on the body type: form, JSON, empty untyped
     * POST, or else query parameters.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        appInfo = SoftApplication.instance.getAppInfo();

        userInfo = SoftApplication.instance.getUserInfo();
        if (userInfo != null) {
            KLog.e("Bearer ***");
        }

          /*url */
        Request originalRequest = chain.request();
        String requestUrl = originalRequest.url().toString();
        LogUtil.d("******   requestUrl:" + requestUrl);

          /*body */
        RequestBody oldRequestBody = originalRequest.body();
        Request newRequest = null;

        // FormBody cannot be changed, so it is rebuilt field by field. Device fields are appended
        // after the caller's own fields, which means a name the caller already sent appears twice.
        if (oldRequestBody instanceof FormBody) {
            LogUtil.d("******  requestBody instanceof FormBody *********");
            FormBody formBody = (FormBody) oldRequestBody;
            int size = formBody.size();
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (int i = 0; i < size; i++) {
                LogUtil.d("******   formBody:" + formBody.name(i) + "  " + formBody.value(i));
                formBuilder.add(formBody.name(i), formBody.value(i));
            }
            formBuilder.add("mobile_mode", String.valueOf(appInfo.mobile_mode));
            formBuilder.add("mobile_brand", String.valueOf(appInfo.mobile_brand));
            formBuilder.add("mobile_system", String.valueOf(appInfo.mobile_system));
            // only_id is sent only when it is non-empty. The other fields are always sent, and
            // String.valueOf turns a null into the text "null".
            if(!TextUtils.isEmpty(appInfo.only_id))
            formBuilder.add("only_id", appInfo.only_id);
            formBuilder.add("version", String.valueOf(appInfo.version));
            formBuilder.add("versionNumber", String.valueOf(appInfo.versionNumber));
            formBuilder.add("system_version", String.valueOf(appInfo.system_version));

            // Authorization is always present and is empty when no user is logged in; lat and lon
            // are read from SoftApplication.
            newRequest = originalRequest.newBuilder().addHeader("Connection", "Close").
                    addHeader("Authorization", userInfo == null ? "" : "Bearer " + userInfo.getToken()).
                    addHeader("lat", "" + SoftApplication.instance.getLatitude()).addHeader("lon", "" + SoftApplication.instance.getLongitude()).
                    method(originalRequest.method(), formBuilder.build()).
                    build();
        } else if (oldRequestBody != null && oldRequestBody.contentType() != null && oldRequestBody.contentType().equals(MediaType.parse("application/json; charset=UTF-8"))) {
            // Only a content type exactly equal to application/json; charset=UTF-8 reaches this
            // branch. The body is copied into a buffer so it can be read as text.
            Buffer buffer = new Buffer();
            oldRequestBody.writeTo(buffer);
            String jsonStr = buffer.readUtf8();
            String urlPath = null;
            long appLocalTime = 0;
            try {
                JSONObject jsonObj = com.alibaba.fastjson.JSON.parseObject(jsonStr);
                // A urlPath, if present, replaces the request URL below, and time becomes the
                // appLocalTime header. getLongValue gives 0 when time is missing, and 0 suppresses
                // that header.
                if (jsonObj.containsKey("urlPath")) {
                    urlPath = jsonObj.getString("urlPath");
                }
                appLocalTime = jsonObj.getLongValue("time");

                // A non-empty netJsonReq string is itself JSON and becomes the body that is sent,
                // with the outer action copied into it; other outer keys are dropped. For example,
                // {"action":"a","netJsonReq":"{\"x\":1}"} is sent as {"x":1,"action":"a"} plus the
                // device fields.
                if (jsonObj.containsKey("netJsonReq") && !TextUtils.isEmpty(jsonObj.getString("netJsonReq"))) {
                    String action = jsonObj.getString("action");
                    jsonObj = com.alibaba.fastjson.JSON.parseObject(jsonObj.getString("netJsonReq"));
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

            } catch (JSONException e) {
                // On a JSONException the original text is sent without device fields, but any
                // urlPath or time already read still applies.
                e.printStackTrace();
            }
            RequestBody newResquestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonStr);

            //build request
            Request.Builder newRequestBuilder = originalRequest.newBuilder().
                    addHeader("Connection", "Close").
                    addHeader("Authorization", userInfo == null ? "" : "Bearer " + userInfo.getToken()).
                    addHeader("lat", "" + SoftApplication.instance.getLatitude()).addHeader("lon", "" + SoftApplication.instance.getLongitude()).
                    method(originalRequest.method(), newResquestBody);
            if (appLocalTime != 0) {
                // The header is in seconds, so time 5500 gives 5.
                newRequestBuilder.addHeader("appLocalTime", String.valueOf(appLocalTime / 1000));//appLocalTime为毫秒，
            }
            if (!TextUtils.isEmpty(urlPath)) {
                // When baseUrl is empty, a fixed fallback gateway prefix is used; in both cases
                // urlPath is appended to the prefix directly.
                if (TextUtils.isEmpty(AppConstants.baseUrl)) {
                    newRequestBuilder.url("http://gateway.example/v24/" + urlPath);
                } else {
                    newRequestBuilder.url(AppConstants.baseUrl + urlPath);
                }
            }

            newRequest = newRequestBuilder.build();

        } else if (originalRequest.method().equals("POST") && oldRequestBody != null && oldRequestBody.contentType() == null && oldRequestBody.contentLength() == 0) {
            // A POST with an empty body and no content type gets a form body that holds only the
            // device fields.
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("mobile_mode", "" + appInfo.mobile_mode);
            formBuilder.add("mobile_brand", ""+ appInfo.mobile_brand);
            formBuilder.add("mobile_system", ""+ appInfo.mobile_system);
            formBuilder.add("only_id", ""+ appInfo.only_id);
            formBuilder.add("version", ""+ appInfo.version);
            formBuilder.add("versionNumber", String.valueOf(appInfo.versionNumber));
            formBuilder.add("system_version", appInfo.system_version);

            newRequest = originalRequest.newBuilder()
                    .addHeader("Connection", "Close")
                    .addHeader("Authorization", userInfo == null ? "" : "Bearer " + userInfo.getToken())
                    .addHeader("lat", "" + SoftApplication.instance.getLatitude())
                    .addHeader("lon", "" + SoftApplication.instance.getLongitude())
                    .method(originalRequest.method(), formBuilder.build())
                    .build();
        } else {
            // Every other request, including GETs and non-JSON bodies, keeps its body and carries
            // the device fields as query parameters; the scheme and host are copied back
            // unchanged.
            HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder()
                    .scheme(originalRequest.url().scheme())
                    .host(originalRequest.url().host())
                    .addQueryParameter("mobile_mode", appInfo.mobile_mode)
                    .addQueryParameter("mobile_brand", appInfo.mobile_brand)
                    .addQueryParameter("mobile_system", appInfo.mobile_system)
                    .addQueryParameter("only_id", appInfo.only_id)
                    .addQueryParameter("version", appInfo.version)
                    .addQueryParameter("versionNumber", String.valueOf(appInfo.versionNumber))
                    .addQueryParameter("system_version", appInfo.system_version);

            if (userInfo == null) {
                LogUtil.d("token:" );
            } else {
                LogUtil.d("token: ***");
            }

            newRequest = originalRequest.newBuilder()
                    .addHeader("Connection", "Close") // disable keepalive
                    .addHeader("Authorization", userInfo == null ? "" : "Bearer " + userInfo.getToken())
                    .addHeader("lat", "" + SoftApplication.instance.getLatitude())
                    .addHeader("lon", "" + SoftApplication.instance.getLongitude())
                    .method(originalRequest.method(), originalRequest.body())
                    .url(urlBuilder.build())
                    .build();
        }

        //非上传请求时，检测图片同步
        if (!newRequest.url().toString().contains("index/upload") && ImageSyncManager.syncEnabled) {
            // Upload URLs are excluded. Any other request starts image sync and resumes the queued
            // requests whenever syncEnabled is set.
            ImageSyncManager.syncAll();
            RequestQueue.resumePendingSync();
        }

        Response response = null;
        int retryCount = 0;
        try {
            response = chain.proceed(newRequest);


        } catch (Exception e) {
            LogUtil.d("******     e:" + e.getMessage());
            // Only these three network failures fall back to the cache. Any other exception, or a
            // cache miss, leads to one more proceed call, and an exception from that call reaches
            // the caller.
            if (e instanceof SocketTimeoutException || e instanceof UnknownHostException || e instanceof ConnectException) {
                //网络异常时走缓存
                LogUtil.d("socket连接超时：" + e.getMessage());

                String requestkey = ResponseCache.buildKey(newRequest);
                String rbody = ResponseCache.get(requestkey);
                if (!TextUtils.isEmpty(rbody)) {
                    if (retryCount == 0) {
                        // The cached body is wrapped in a synthetic 200 response labelled "OK
                        // Cache", so callers handle it like a normal reply, and a toast tells the
                        // user that offline data is shown.
                        ResponseBody body = ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), rbody);
                        response = new Response.Builder().protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK Cache")
                                .sentRequestAtMillis(10)
                                .receivedResponseAtMillis(System.currentTimeMillis())
                                .request(newRequest).body(body)
                                .build();
                        ToastUtils.showToast(SoftApplication.instance,"当前使用离线缓存显示！");
                        return response;
                    } else {
                        if (response.body() == null) {
                            ResponseBody body = ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), rbody);
                            response.newBuilder().body(body).build();
                        } else {
                            response.body().source().buffer().clear();
                            response.body().source().buffer().writeUtf8(rbody);
                        }
                        return response;
                    }
                }
            }
            return chain.proceed(newRequest);
        }


        //根据和服务端约定的返回码进行处理
        int code = response.code();
        // Only HTTP 200 bodies are inspected; responses with any other code are returned
        // untouched.
        if (code == 200) {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // The whole body is buffered and then read from a clone, so the response returned
            // below still has its full body for the caller.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // The charset comes from the content type; UTF-8 is used when none is given or
                    // the named one is unsupported.
                    charset = contentType.charset(StandardCharsets.UTF_8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String rBody = buffer.clone().readString(charset);
            LogUtil.d("******     rBody:" + rBody);
            try{
                Gson gson= new Gson();
                BaseResponse baseResponse = gson.fromJson(rBody, BaseResponse.class);

                if(baseResponse!=null)
                    LogUtil.d("******     rbaseResponse:   "+baseResponse.toString());
                // A body that is not JSON, or that parses to null, throws in here; the exception
                // is caught and the response is still returned. Only replies whose business code
                // is RESULT_CODE_SUCCESS are cached, under the same key the fallback above uses
                // for lookups.
                if(baseResponse.getCode()==AppConstants.RESULT_CODE_SUCCESS){
                    String requestkey = ResponseCache.buildKey(newRequest);
                    ResponseCache.put(requestkey,rBody);
                }

                // Code 11111 posts CODE_36870 together with the server message;
                // RESULT_CODE_SESSION_ENDED posts the same event without a message.
                if(code== 200 && baseResponse.getCode()==11111){
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36870,baseResponse.getMessage()));
                }
                if(code== 200  && baseResponse.getCode()==AppConstants.RESULT_CODE_SESSION_ENDED){
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36870));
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
    private RequestBody gzip(final RequestBody body) {
        // Wraps a body so that it is gzip-compressed while being written; content type is passed
        // through from the wrapped body.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1;
            } // We don't know the compressed length in advance!

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The wrapped body writes through the gzip sink, and closing that sink finishes
                // the compressed stream by writing the gzip trailer.
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }


}
