// Stand-in for MagicIndicator's IPagerIndicator under its ProGuard name (buildins.commonnavigator.a.c).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public interface c_2 extends IPagerIndicator {
}
