// Stand-in for Weex's InitConfig (a JS engine and renderer, not rebuilt): the engine's settings, built by its Builder; with no JS engine, the image adapter is never asked for an image.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public final class InitConfig {

    private InitConfig() {
    }

    public static final class Builder {
        public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
            return this;
        }

        public InitConfig build() {
            return new InitConfig();
        }
    }
}
