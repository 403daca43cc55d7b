/*
 * Lazily builds a shared Retrofit ApiService with the same OkHttp setup as the plain manager, but
 * Gson converts the request and response bodies. Each getApiService call first checks whether
 * Wi-Fi or mobile data is on and logs the result. That check does not change the outcome, so a
 * service is returned even when the device is offline. The first call creates the proxy under a
 * class lock and caches it in a static field, and later calls reuse it.
 */
package com.melmetro.uservices.framework.net;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.util.DeviceUtils;
import com.melmetro.uservices.util.LogUtil;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiRxJavaMagager {
    private static final int DEFAULT_TIMEOUT = 30;
    private static final int DEFAULT_READ_TIMEOUT = 30;
    private static ApiService service;

    public static ApiService getApiService() {
        SoftApplication app = SoftApplication.instance;
        // Runs on every call, including after the service is cached. The result is only logged.
        boolean isNetEnable = DeviceUtils.isWifiOrMobileDataOn(SoftApplication.instance);
        LogUtil.debug("当前网络是否可用 isNetEnable：" + isNetEnable);
        if (service == null) {
            synchronized (RestApiRxJavaMagager.class) {
                // Checked again under the lock, so concurrent first callers build only one
                // service.
                if (service == null) {
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new LogNet());
                    if (LogUtil.isDebug) {
                        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    } else {
                        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    }

                    OkHttpClient client = new OkHttpClient
                            .Builder()
                            .addInterceptor(new UpdateNetHostInterceptor())
                            .addInterceptor(new CustomInterceptor())
                            .addNetworkInterceptor(interceptor)
                            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .build();
                    // The base URL ends with a slash, which Retrofit requires so that relative
                    // endpoint paths resolve under /v24/.
                    Retrofit retrofit = new Retrofit.Builder()
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())                        .baseUrl("http://api.example/v24/")
                            .build();
                    service = retrofit.create(ApiService.class);
                }
            }

        }
        return service;
    }

}
