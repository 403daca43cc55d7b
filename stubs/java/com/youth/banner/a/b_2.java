// Stand-in for Banner 1.4's OnBannerListener (not served): hears a tap on the banner page at a position.
package com.youth.banner.a;

public interface b_2 {
    void a(int position);
}
