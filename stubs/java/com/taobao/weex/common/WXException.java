// Stand-in for Weex (a JS engine and renderer, not rebuilt): a failed module or component registration.
package com.taobao.weex.common;

public class WXException extends Exception {
}
