/*
 * Picker listener that strips the year and month marker characters from the chosen labels and
 * returns both as a two-element string array to the JavaScript callback, if one was given.
 */
package com.melmetro.uservices.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.melmetro.uservices.picker.LoopViewFragment;

class MonthSelectListener implements LoopViewFragment.OnLoopSelectListener {
    final AppModule appModule;
    final JSCallback callback;

    MonthSelectListener(AppModule appModule, JSCallback callback) {
        this.appModule = appModule;
        this.callback = callback;
    }

    @Override
    public void onSelected(String year, String month) {
        if (callback != null) {
            // A month label such as 12月 becomes 12, and the year label is cleaned the same way.
            String[] dateArr = new String[]{year.replace("年", ""), month.replace("月", "")};
            callback.invoke(dateArr);
        }
    }
}
