// Stand-in for MagicIndicator's UIUtil under its ProGuard name (net.lucode.hackware.magicindicator.b.b): a is dip2px.
package net.lucode.hackware.magicindicator.b;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class b_2 extends UIUtil {
    public static int a(Context context, double dpValue) {
        return dip2px(context, dpValue);
    }
}
