package com.melmetro.uservices.flip;

import android.view.View;

/**
 * 点击回调
 *
 */
public interface ClickCallback {

    /**
     * Callback for a changed value at a position; the text is passed as it was given.
     */
    void onValueChanged(int position, String ages);

    /**
     * 点击事件
     *
     * @param view       当前的view
     * @param position   当前父类的位置
     * @param childIndex 子类的位置
     */
    void onViewClicked(View view, int position, int childIndex);

}
