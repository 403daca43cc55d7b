// Stand-in for MagicIndicator's IPagerTitleView under its ProGuard name (buildins.commonnavigator.a.d).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public interface d_2 extends IPagerTitleView {
}
