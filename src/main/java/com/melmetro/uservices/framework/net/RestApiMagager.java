package com.melmetro.uservices.framework.net;

import com.melmetro.uservices.framework.response.ToStringConverterFactory;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.util.LogUtil;

import g.L;
import g.a.a_2;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RestApiMagager {
  


    private static final int DEFAULT_TIMEOUT = 30;
    private static final int DEFAULT_READ_TIMEOUT = 30;
    private static ApiService service;
    public static ApiService getApiService() {
        if (service == null) {
            synchronized (RestApiMagager.class) {
                if (service == null) {
                    a_2 interceptor = new a_2(new LogNet());
                    if (LogUtil.isDebug) {
                        interceptor.a(a_2.a_3.BODY);
                    } else {
                        interceptor.a(a_2.a_3.NONE);
                    }

                    L client = new L
                            .a_2()
                            .a(new UpdateNetHostInterceptor())
                            .a(new CustomInterceptor())
                            .b(interceptor)
                            .a(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .d(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .c(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .a();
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
