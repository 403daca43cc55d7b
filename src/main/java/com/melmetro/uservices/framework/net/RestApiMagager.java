/*
 * Lazily builds one shared Retrofit ApiService on an OkHttp client with two application
 * interceptors, optional body logging, 30-second timeouts and RxJava 2 call adapters.
 * getApiService is the only entry point. The first call builds the client and proxy and stores
 * them in a static field, and later calls return that same instance. Response bodies are converted
 * by ToStringConverterFactory.
 */
package com.melmetro.uservices.framework.net;

import com.melmetro.uservices.framework.response.ToStringConverterFactory;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.util.LogUtil;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RestApiMagager {
  


    private static final int DEFAULT_TIMEOUT = 30;
    private static final int DEFAULT_READ_TIMEOUT = 30;
    /**
     * Cached proxy, null until the first getApiService call finishes building it.
     */
    private static ApiService service;
    public static ApiService getApiService() {
        if (service == null) {
            synchronized (RestApiMagager.class) {
                // Checked again while holding the class lock, so threads that race past the outer
                // check still build only one service.
                if (service == null) {
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new LogNet());
                    // BODY logs the headers and bodies of each exchange; NONE turns logging off
                    // when LogUtil.isDebug is false.
                    if (LogUtil.isDebug) {
                        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    } else {
                        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    }

                    // Application interceptors run in the order added, UpdateNetHostInterceptor
                    // before CustomInterceptor. The logger is a network interceptor, so it records
                    // each request after both have changed it.
                    OkHttpClient client = new OkHttpClient
                            .Builder()
                            .addInterceptor(new UpdateNetHostInterceptor())
                            .addInterceptor(new CustomInterceptor())
                            .addNetworkInterceptor(interceptor)
                            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .build();
                    Retrofit retrofit = new Retrofit.Builder()
                            .client(client)
                            .addConverterFactory(new ToStringConverterFactory())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

                            .baseUrl("http://api.example/v24/")
                            .build();
                    service = retrofit.create(ApiService.class);
                }
            }

        }
        return service;
    }
}
