// Stand-in for Weex (a JS engine and renderer, not rebuilt): a component's node in the page tree.
package com.taobao.weex.dom;

public class WXDomObject {
}
