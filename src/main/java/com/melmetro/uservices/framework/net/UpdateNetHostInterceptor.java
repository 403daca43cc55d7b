/*
 * Sends every request to the host in AppConstants.baseUrl when that is set, and passes requests
 * through unchanged when it is empty. It drops the first path segment of the original URL and
 * appends the remaining segments, plus the encoded query, to the dynamic base.
 */
package com.melmetro.uservices.framework.net;

import android.text.TextUtils;

import com.melmetro.uservices.constants.AppConstants;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UpdateNetHostInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        //设置了动态host时，用它替换请求的host，并去掉原路径的第一段
        if (TextUtils.isEmpty(AppConstants.baseUrl)) {
            return chain.proceed(chain.request());
        }
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        HttpUrl newUrl = HttpUrl.parse(AppConstants.baseUrl);
        List<String> paths = new ArrayList<>();
        paths.addAll(originalRequest.url().pathSegments());
        // Example: the segments [api, user, info] lose "api", so user and info are appended after
        // the dynamic base's own path.
        paths.remove(0);
        HttpUrl.Builder httpBuilder = newUrl.newBuilder();
        for (String path : paths) {
            httpBuilder.addPathSegments(path);
        }
        // Copies the encoded query as it is, so parameters that are already escaped are not
        // encoded a second time.
        if (originalRequest.url().encodedQuery() != null) {
            httpBuilder.encodedQuery(originalRequest.url().encodedQuery());
        }
        newUrl = httpBuilder.build();
        Request newRequest = builder
                .url(newUrl)
                .build();
        if (newRequest != null) {
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(chain.request());
        }
    }
}
