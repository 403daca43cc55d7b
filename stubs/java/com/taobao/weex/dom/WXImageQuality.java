// Stand-in for Weex (a JS engine and renderer, not rebuilt): the quality asked of an image; the app's adapters ignore it.
package com.taobao.weex.dom;

public enum WXImageQuality {
}
