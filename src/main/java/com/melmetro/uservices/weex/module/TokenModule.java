/*
 * Weex module that hands JavaScript a JSON string of a RequestParams holding a Bearer
 * Authorization header and a fixed device-description body. Its printLog only shows a toast.
 */
package com.melmetro.uservices.weex.module;

import android.widget.Toast;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.melmetro.uservices.weex.request.RequestParams;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class TokenModule extends WXModule {

    @JSMethod(uiThread = true)
    public void printLog(String str) {
        Toast.makeText(mWXSDKInstance.getContext(), str, Toast.LENGTH_SHORT).show();
    }

    @JSMethod(uiThread = false)
    public void getToken(JSCallback callback) {
        Map<String, String> headMaps = new HashMap<>();
        String token = "YOUR_API_TOKEN";
        headMaps.put("Authorization", "Bearer " + token);

        Map<String, String> bodyMaps = new HashMap<>();
        bodyMaps.put("mobile_mode", "X1");
        bodyMaps.put("mobile_brand", "oppo");
        bodyMaps.put("mobile_system", "1.4.1");
        bodyMaps.put("only_id", "wdqwdqw-21313-2121212");
        // This second put replaces the earlier X1, so the body carries mobile_mode as mode1.
        bodyMaps.put("mobile_mode", "mode1");
        bodyMaps.put("stytem_version", "111");
        bodyMaps.put("version", "2222");
        // fastjson serialises the object returned by the chained setters, and the callback
        // receives that string once.
        callback.invoke(JSON.toJSONString(new RequestParams().setHeaders(headMaps).setBody(bodyMaps)));
    }
}
