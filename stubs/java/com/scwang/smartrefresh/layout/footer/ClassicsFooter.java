// Stand-in for SmartRefreshLayout 1.1.0's ClassicsFooter (not served): a text footer that tells the pull and load state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsFooter extends LinearLayout {
    private final TextView title;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(0xFF666666);
        title.setText("上拉加载更多");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ClassicsFooter setTextSizeTitle(float sizeSp) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    /** Returns the milliseconds to keep the footer shown after the load ends. */
    public int onFinish(RefreshLayout layout, boolean success) {
        title.setText(success ? "加载完成" : "加载失败");
        return 500;
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.None || newState == RefreshState.PullUpToLoad) {
            title.setText("上拉加载更多");
        } else if (newState == RefreshState.ReleaseToLoad) {
            title.setText("释放立即加载");
        } else if (newState == RefreshState.Loading) {
            title.setText("正在加载...");
        }
    }
}
