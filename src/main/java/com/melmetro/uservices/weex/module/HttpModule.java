/*
 * Weex module that lets JavaScript send form POST requests. The params JSON object string is
 * flattened into a string map and posted to url through the app's ApiService. The request is
 * subscribed on an IO thread, and its outcome is delivered on the main thread to
 * HttpSuccessCallback or HttpErrorCallback, which hold the JavaScript callbacks.
 */
package com.melmetro.uservices.weex.module;

import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpModule extends WXModule {

    @JSMethod(uiThread = true)
    public void printLog(String str) {
        LogUtil.debug("HttpModule-printLog:" + str);
        // Toasts only for non-empty text with a live instance and context; the debug log line
        // above is written in every case.
        if (!TextUtils.isEmpty(str) && mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
            Toast.makeText(mWXSDKInstance.getContext(), str, Toast.LENGTH_SHORT).show();
        }
    }

    @JSMethod(uiThread = false)
    public void post(String url, String params, JSCallback success, JSCallback error) {
        Map<String, String> paramsMap = new HashMap<>();
        try {
            // If params is not valid JSON, the JSONException is printed and the request is still
            // sent with the entries copied before the failure, possibly none.
            JSONObject jsonObj = new JSONObject(params);
            for (Iterator<String> iter = jsonObj.keys(); iter.hasNext(); ) {
                String key = iter.next();
                // getString turns non-string values into text, so {"page":2} yields page mapped to
                // "2".
                String value = jsonObj.getString(key);
                paramsMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // Network work runs on the IO scheduler, and results are observed on the main thread so
        // the callbacks can touch UI state.
        apiService.postDynamicForm(url, paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSuccessCallback(this, success, error),
                        new HttpErrorCallback(this, error));
    }

}
