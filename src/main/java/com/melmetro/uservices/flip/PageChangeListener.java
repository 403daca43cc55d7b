package com.melmetro.uservices.flip;

/**
 * 页面选中监听器
 *
 */
public interface PageChangeListener {

    /**
     * 直接返回选中的位置
     *
     * @param position 当前选中的位置
     */
    void onPageSelected(int position);

}
