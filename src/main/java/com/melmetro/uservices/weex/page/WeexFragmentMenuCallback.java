/*
 * Lets a WeexHelper EggListener trigger open the WeexFragment's menu.
 */
package com.melmetro.uservices.weex.page;

import com.melmetro.uservices.weexsupport.WeexHelper;

class WeexFragmentMenuCallback implements WeexHelper.EggListener {
    final WeexFragment fragment;

    WeexFragmentMenuCallback(final WeexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTriggered() {
        // Forwards each trigger to the fragment's showMenu.
        fragment.showMenu();
    }
}
