// Stand-in for MagicIndicator's BadgeAnchor under its ProGuard name (titles.badge.a): the same anchors.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public final class a_2 {
    public static final BadgeAnchor CONTENT_RIGHT = BadgeAnchor.CONTENT_RIGHT;
    public static final BadgeAnchor CONTENT_TOP = BadgeAnchor.CONTENT_TOP;

    private a_2() {
    }
}
