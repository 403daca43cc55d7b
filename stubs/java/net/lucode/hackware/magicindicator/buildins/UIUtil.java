// Stand-in for MagicIndicator's UIUtil (net.lucode.hackware.magicindicator, not on Maven Central): dp to pixels.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
