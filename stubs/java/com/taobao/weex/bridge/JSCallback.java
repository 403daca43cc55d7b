// Stand-in for Weex (a JS engine and renderer, not rebuilt): a JS function handed to a module method.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
