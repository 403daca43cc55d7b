// Stand-in for MagicIndicator's BadgeRule under its ProGuard name (titles.badge.b).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class b_2 extends BadgeRule {
    public b_2(BadgeAnchor anchor, int offset) {
        super(anchor, offset);
    }
}
