// Stand-in for MagicIndicator's IPagerIndicator (not on Maven Central): marks the selected tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onTitleSelected(View title);
}
