// Stand-in for ProgressManager (not served): an OkHttp interceptor that counts the bytes of each response body and reports them, on the main thread, to the listeners added for its URL.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public final class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();
    private static final long REFRESH_MS = 150;
    private final Map<String, List<ProgressListener>> responseListeners = new WeakHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only response bodies are wrapped; unlike ProgressManager, this stub reports no upload
     * progress for request bodies.
     */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            List<ProgressListener> listeners;
            synchronized (responseListeners) {
                listeners = responseListeners.get(chain.request().url().toString());
                listeners = listeners == null ? null : new ArrayList<>(listeners);
            }
            if (listeners == null || response.body() == null) return response;
            return response.newBuilder().body(new ProgressBody(response.body(), listeners)).build();
        });
    }

    public void addResponseListener(String url, ProgressListener listener) {
        synchronized (responseListeners) {
            List<ProgressListener> listeners = responseListeners.get(url);
            if (listeners == null) responseListeners.put(url, listeners = new ArrayList<>());
            listeners.add(listener);
        }
    }

    private final class ProgressBody extends ResponseBody {
        private final ResponseBody delegate;
        private final List<ProgressListener> listeners;
        private final long id = SystemClock.elapsedRealtime();
        private BufferedSource source;

        ProgressBody(ResponseBody delegate, List<ProgressListener> listeners) {
            this.delegate = delegate;
            this.listeners = listeners;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(delegate.source()) {
                    private long read;
                    private long lastReport;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count;
                        try {
                            count = super.read(sink, byteCount);
                        } catch (final IOException e) {
                            for (final ProgressListener listener : listeners) main.post(() -> listener.onError(id, e));
                            throw e;
                        }
                        if (count > 0) read += count;
                        long now = SystemClock.elapsedRealtime();
                        if (count == -1 || now - lastReport >= REFRESH_MS) {
                            lastReport = now;
                            final ProgressInfo info = new ProgressInfo(id, read, contentLength(), count == -1);
                            for (final ProgressListener listener : listeners) main.post(() -> listener.onProgress(info));
                        }
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
