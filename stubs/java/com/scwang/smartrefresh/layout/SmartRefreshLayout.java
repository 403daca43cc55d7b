// Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout, not served): holds one content view, pulls down to a header that refreshes and up to a footer that loads more, calls the listeners and closes when finished.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean overScrollBounce = true;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private int headerHeight;
    private float downX;
    private float downY;
    private boolean dragging;

    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            if (state == RefreshState.RefreshFinish || state == RefreshState.LoadFinish) {
                setState(RefreshState.None);
                setSpinner(0);
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        headerHeight = 0;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        overScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            int delay = header == null ? 0 : header.onFinish(this, true);
            setState(RefreshState.RefreshFinish);
            postDelayed(close, delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            int delay = footer == null ? 0 : footer.onFinish(this, true);
            setState(RefreshState.LoadFinish);
            postDelayed(close, delay);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    private boolean canRefresh() {
        return enableRefresh && refreshListener != null;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null;
    }

    private boolean canPullDown() {
        return (canRefresh() || overScrollBounce) && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return (canLoadMore() || overScrollBounce) && (content == null || !content.canScrollVertically(1));
    }

    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        RefreshState old = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private void setSpinner(int offset) {
        spinner = offset;
        requestLayout();
        invalidate();
    }

    private int footerHeight() {
        return Math.max(1, footer == null ? 0 : footer.getMeasuredHeight());
    }

    private boolean startsDrag(float dy) {
        return state == RefreshState.None && (dy > touchSlop && canPullDown() || dy < -touchSlop && canPullUp());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsDrag(ev.getY() - downY)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && !startsDrag(dy)) {
                    return true;
                }
                dragging = true;
                pull((int) (dy / 2), ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void pull(int offset, float dx) {
        int hh = Math.max(1, headerHeight);
        int fh = footerHeight();
        if (offset > 0 && !canPullDown() || offset < 0 && !canPullUp()) {
            offset = 0;
        }
        offset = Math.max(-2 * fh, Math.min(offset, 2 * hh));
        setSpinner(offset);
        if (offset > 0 && canRefresh()) {
            setState(offset >= hh ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (header != null) {
                header.a(offset / (float) hh, offset, hh, hh);
                if (header.isSupportHorizontalDrag() && getWidth() > 0) {
                    header.onHorizontalDrag(dx / getWidth(), (int) dx, getWidth());
                }
            }
        } else if (offset < 0 && canLoadMore()) {
            setState(-offset >= fh ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            setState(RefreshState.None);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.Refreshing);
            setSpinner(headerHeight);
            if (header != null) {
                header.onStartAnimator(this, headerHeight, headerHeight);
            }
            refreshListener.onRefresh(this);
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            setSpinner(-footerHeight());
            loadMoreListener.onLoadMore(this);
        } else {
            if (spinner > 0 && header != null && headerHeight > 0) {
                header.b(spinner / (float) headerHeight, spinner, headerHeight, headerHeight);
            }
            setState(RefreshState.None);
            setSpinner(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int anyHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.getView().measure(childWidth, anyHeight);
            int measured = header.getView().getMeasuredHeight();
            if (measured != headerHeight) {
                headerHeight = measured;
                header.onInitialized(this, measured, measured);
            }
        }
        if (footer != null) {
            footer.measure(childWidth, anyHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, spinner, width, spinner + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(0, spinner - view.getMeasuredHeight(), width, spinner);
        }
        if (footer != null) {
            footer.layout(0, height + spinner, width, height + spinner + footer.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(close);
        super.onDetachedFromWindow();
    }
}
