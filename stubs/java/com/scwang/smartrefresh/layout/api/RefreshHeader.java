// Stand-in for SmartRefreshLayout 1.1.0's RefreshHeader (not served): a header view told about pulls, state changes, start and finish of a refresh.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();

    default SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    default void setPrimaryColors(int... colors) {
    }

    default void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    /** While the user pulls: percent of the header height reached, offset in pixels. */
    default void a(float percent, int offset, int headerHeight, int extendHeight) {
    }

    /** While the header springs back after the user let go. */
    default void b(float percent, int offset, int headerHeight, int extendHeight) {
    }

    default void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    default boolean isSupportHorizontalDrag() {
        return false;
    }

    default void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
    }

    /** Returns the milliseconds to keep the header shown after the refresh ends. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
