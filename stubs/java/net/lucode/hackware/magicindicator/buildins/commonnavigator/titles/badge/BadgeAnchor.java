// Stand-in for MagicIndicator's BadgeAnchor (not on Maven Central): the edge of the title's text a badge is placed against.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Two of MagicIndicator's anchors only.
 */
public enum BadgeAnchor {
    CONTENT_RIGHT,
    CONTENT_TOP
}
