// Stand-in for Weex's WXSDKInstance (a JS engine and renderer, not rebuilt): fetches a page's bundle by URL (renderByUrl) and "renders" it (render) as an empty root view handed to the listener; no JS runs.
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXRenderStrategy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IWXRenderListener listener;
    private String bundleUrl;
    private volatile boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Registers the render listener. */
    public void registerRenderListener(IWXRenderListener listener) {
        this.listener = listener;
    }

    /** Renders a template already loaded. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        main.post(() -> {
            if (destroyed || listener == null) return;
            listener.onViewCreated(this, new FrameLayout(context));
            listener.onRenderSuccess(this, 0, 0);
        });
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, int width, int height, WXRenderStrategy flag) {
        render(pageName, template, options, jsonInitData, flag);
    }

    /** Loads the template at the URL (http, https or file) off the main thread, then renders it with render(...). */
    public void renderByUrl(final String pageName, final String url, final Map<String, Object> options, final String jsonInitData, final WXRenderStrategy flag) {
        bundleUrl = url;
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1; ) out.write(buffer, 0, count);
                final String template = out.toString("UTF-8");
                main.post(() -> {
                    if (!destroyed) render(pageName, template, options, jsonInitData, flag);
                });
            } catch (final IOException e) {
                main.post(() -> {
                    if (!destroyed && listener != null) listener.onException(this, "wx_network_error", String.valueOf(e));
                });
            }
        }, "weex-bundle").start();
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, int width, int height, WXRenderStrategy flag) {
        renderByUrl(pageName, url, options, jsonInitData, flag);
    }

    /** The URL of the bundle last asked for. */
    public String getBundleUrl() {
        return bundleUrl;
    }

    /** Destroys the instance: nothing more reaches the listener. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroy();
    }
}
