// Stand-in for Weex's WXJsonUtils (a JS engine and renderer, not rebuilt): an object as JSON text, through fastjson.
package com.taobao.weex.utils;

import com.alibaba.fastjson.JSON;

public final class WXJsonUtils {
    private WXJsonUtils() {
    }

    public static String fromObjectToJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
