// Stand-in for Weex (a JS engine and renderer, not rebuilt): how a page's views are added.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
