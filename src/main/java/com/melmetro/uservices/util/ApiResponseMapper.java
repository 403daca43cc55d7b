/*
 * flatMap function that logs the incoming value, drops it and returns a new getBanners("22")
 * stream, so a second request starts after each value of the first.
 */
package com.melmetro.uservices.util;

import com.melmetro.uservices.api.ApiService;

final class ApiResponseMapper implements io.reactivex.functions.Function {
        final ApiService api;

        ApiResponseMapper(ApiService api) {
            this.api = api;
        }

        @Override
        public Object apply(Object value) throws Exception {
            LogUtil.d("RX_apply" + value.toString());

            // 忽略上一个请求的结果，再次发起请求并返回新的数据流
            return api.getBanners("22");
        }
    }
