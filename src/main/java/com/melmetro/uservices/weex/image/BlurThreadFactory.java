/*
 * Creates blur worker threads, each given the same name, wx_blur_thread.
 */
package com.melmetro.uservices.weex.image;

import java.util.concurrent.ThreadFactory;

final class BlurThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "wx_blur_thread");
    }
}
