// Stand-in for Weex's InitConfig (a JS engine and renderer, not rebuilt), obfuscated name: the engine's settings, built by a_2; with no JS engine, the image adapter is never asked for an image.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public final class f_2 {

    private f_2() {
    }

    public static final class a_2 {
        /**
         * Ignores the adapter; Weex's builder keeps it for image views.
         */
        public a_2 a(IWXImgLoaderAdapter imgAdapter) {
            return this;
        }

        public f_2 a() {
            return new f_2();
        }
    }
}
