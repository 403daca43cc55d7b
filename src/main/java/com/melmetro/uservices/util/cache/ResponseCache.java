package com.melmetro.uservices.util.cache;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.HashUtils;
import com.melmetro.uservices.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okio.Buffer;

/**
 * Successful reply bodies kept on disk by request, for CustomInterceptor to answer with when the
 * network fails.
 */
public class ResponseCache {

    /**
     * Method, URL and body together: one URL serves many actions told apart by the body.
     */
    public static String buildKey(Request request) {
        StringBuilder key = new StringBuilder(request.method()).append(' ').append(request.url());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            try {
                request.body().writeTo(buffer);
                key.append('\n').append(buffer.readUtf8());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return HashUtils.md5(key.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The cached body, or null when there is none.
     */
    public static String get(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return StringUtils.readText(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static void put(String key, String body) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static File file(String key) {
        File dir = new File(SoftApplication.instance.getCacheDir(), "response");
        dir.mkdirs();
        return new File(dir, key);
    }
}
