/*
 * Polls the payment-status endpoint for one order number until payment is reported complete. One
 * request is built, and both repeatWhen and retryWhen delegate to RetryWhenFunction. After each
 * completed or failed request, RetryDelayFunction therefore either waits the configured delay and
 * resubscribes, or emits an error once the shared static polling flag is true. PayStatusConsumer
 * sets that flag, and results are delivered on the main thread.
 */
package com.melmetro.uservices.util;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付轮询类
 */
public class PayStatusPoller {
    public static boolean polling = true;      //为true时停止轮询

    /**
     * 开始轮询
     */
    public static void startPolling(String work_no) {
        // Must be cleared before subscribing, because the delay function checks it after every
        // request and a true value would end polling after the first response.
        polling = false; //开启轮询
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("order_number", work_no);

        apiService.getPayStatus(map).repeatWhen(new RetryWhenFunction())
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> errors) throws Exception {
                        // Casts the throwable stream so the repeat handler can be reused. Once
                        // polling stops, the error raised by the repeat handler arrives here,
                        // finds the flag true again, and ends the stream in ErrorLogConsumer.
                        return new RetryWhenFunction().apply(errors.cast(Object.class));
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PayStatusConsumer(), new ErrorLogConsumer());
    }
}
