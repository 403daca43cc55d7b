/*
 * Lets a WeexHelper EggListener trigger open the WeexActivity's menu.
 */
package com.melmetro.uservices.weex.page;

import com.melmetro.uservices.weexsupport.WeexHelper;

class WeexActivityMenuCallback implements WeexHelper.EggListener {
    final WeexActivity activity;

    WeexActivityMenuCallback(final WeexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTriggered() {
        // Forwards each trigger to the activity's showMenu.
        activity.showMenu();
    }
}
