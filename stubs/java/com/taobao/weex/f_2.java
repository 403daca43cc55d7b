// Stand-in for Weex's InitConfig (a JS engine and renderer, not rebuilt), obfuscated name: the engine's settings, built by a_2.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public final class f_2 {
    final IWXImgLoaderAdapter imgAdapter;

    private f_2(IWXImgLoaderAdapter imgAdapter) {
        this.imgAdapter = imgAdapter;
    }

    public static final class a_2 {
        private IWXImgLoaderAdapter imgAdapter;

        public a_2 a(IWXImgLoaderAdapter imgAdapter) {
            this.imgAdapter = imgAdapter;
            return this;
        }

        public f_2 a() {
            return new f_2(imgAdapter);
        }
    }
}
