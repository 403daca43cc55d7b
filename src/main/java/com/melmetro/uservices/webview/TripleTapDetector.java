/*
 * Keeps the last five tap times in a static array shared by all callers and calls the listener
 * once five taps fall within one second, after which the window starts over.
 */
package com.melmetro.uservices.webview;

import android.content.Context;
import android.os.SystemClock;

import com.melmetro.uservices.util.ToastUtils;

public class TripleTapDetector{
    static long[] tapTimes = null;
    public interface OnTripleTapListener{
        void onTriggered();
    }

    public static void registerTap(Context context, OnTripleTapListener listener){
        if(tapTimes == null) tapTimes = new long[5];

        // Shift tap times array
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);

        // Get current time since boot
        tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();

        // If all of taps were done within 1000 ms
        if(SystemClock.uptimeMillis() - tapTimes[0] <= 1000){
            // Clearing the array means the next trigger needs five fresh taps; this happens even
            // when listener is null, though the toast then does not show.
            tapTimes = null; // Reset tap times
            if(listener != null){ // Trigger a callback if is not null
                listener.onTriggered();
                ToastUtils.showToast(context,"触发彩蛋！");
            }
        }
    }
}
