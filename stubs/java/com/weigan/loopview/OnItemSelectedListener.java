// Stand-in for LoopView's OnItemSelectedListener (com.weigan.loopview, not on Maven Central): told the index the user scrolled to.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
