// Stand-in for AdvancedLuban (not served): re-encodes an image file as JPEG in the cache folder, lowering quality and then size until it fits c(maxSize) KB, off the main thread.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    private final File cacheDir;
    private final File file;
    private int maxSize;

    private Luban(File cacheDir, File file) {
        this.cacheDir = cacheDir;
        this.file = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(new File(context.getCacheDir(), "luban"), file);
    }

    /** Largest size of the result, in KB; 0 keeps the first pass. */
    public Luban c(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /** Only the custom gear (4), which follows c(maxSize), is implemented. */
    public Luban a(int gear) {
        return this;
    }

    public void a(final OnCompressListener listener) {
        a(new n() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void a(File result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }

    public void a(final n listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                final File result = compress();
                main.post(() -> listener.a(result));
            } catch (final Exception | OutOfMemoryError e) {
                main.post(() -> listener.onError(e));
            }
        }, "luban").start();
    }

    private File compress() throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) throw new IOException("not an image: " + file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (maxSize > 0 && out.size() > maxSize * 1024 && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            if (quality > 30) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) throw new IOException("cannot create " + cacheDir);
        File result = File.createTempFile("luban", ".jpg", cacheDir);
        try (FileOutputStream stream = new FileOutputStream(result)) {
            out.writeTo(stream);
        }
        return result;
    }
}
