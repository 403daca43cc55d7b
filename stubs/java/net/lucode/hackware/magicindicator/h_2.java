// Stand-in for MagicIndicator's ViewPagerHelper under its ProGuard name (net.lucode.hackware.magicindicator.h): a is bind.
package net.lucode.hackware.magicindicator;

public class h_2 extends ViewPagerHelper {
}
