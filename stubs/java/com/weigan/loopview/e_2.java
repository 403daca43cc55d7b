// Stand-in for LoopView's OnItemSelectedListener under its ProGuard name (com.weigan.loopview.e): a(index) is onItemSelected.
package com.weigan.loopview;

public interface e_2 extends OnItemSelectedListener {
    void a(int index);

    @Override
    default void onItemSelected(int index) {
        a(index);
    }
}
