/*
 * Builds one Retrofit ApiService, caches it, and shares it with every caller, rebuilding it when a
 * different base URL is asked for. Each call first checks whether Wi-Fi or mobile data is on; if
 * neither is, it shows a toast and returns null, so callers must handle a null service. The client
 * passes every request through UpdateNetHostInterceptor, logs bodies through LogNet in debug
 * builds, and uses ToStringConverterFactory with the RxJava2 call adapter.
 */
package com.melmetro.uservices.framework.net;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.response.ToStringConverterFactory;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.util.DeviceUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.LogUtil;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RestApiDynamicRxJavaMagager {

    private static final int DEFAULT_TIMEOUT = 30;
    private static final int DEFAULT_READ_TIMEOUT = 30;
    /**
     * The cached service and the base URL it was built with; both are written together, and only
     * inside the class lock.
     */
    private static ApiService service;
    private static String serviceBaseUrl;

    public static ApiService getApiService(String baseUrl) {

        SoftApplication app = SoftApplication.instance;
        boolean isNetEnable = DeviceUtils.isWifiOrMobileDataOn(SoftApplication.instance);
        LogUtil.debug("当前网络是否可用 isNetEnable：" + isNetEnable);
        if (!isNetEnable) {
            ToastUtils.showToast(app, app.getString(R.string.network_disable));
            return null;
        }
        // Double-checked rebuild: a null baseUrl reuses the existing service, while any URL that
        // differs from serviceBaseUrl replaces the shared service for all callers, so callers that
        // alternate URLs keep rebuilding it.
        if (service == null || (baseUrl != null && !baseUrl.equals(serviceBaseUrl))) {
            synchronized (RestApiDynamicRxJavaMagager.class) {
                if (service == null || (baseUrl != null && !baseUrl.equals(serviceBaseUrl))) {
                    // Added as a network interceptor, so it logs the request after
                    // UpdateNetHostInterceptor has rewritten its URL.
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new LogNet());
                    if (LogUtil.isDebug) {
                        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    } else {
                        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    }

                    OkHttpClient client = new OkHttpClient
                            .Builder()
                            .addInterceptor(new UpdateNetHostInterceptor())
                            .addNetworkInterceptor(interceptor)
                            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .build();
                    Retrofit retrofit = new Retrofit.Builder()
                            .client(client)
                            .addConverterFactory(new ToStringConverterFactory())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .baseUrl(baseUrl)
                            .build();
                    service = retrofit.create(ApiService.class);
                    serviceBaseUrl = baseUrl;
                }
            }

        }
        return service;
    }

}
