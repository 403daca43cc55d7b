package com.melmetro.uservices.widget.stackLable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.widget.stackLable.callback.LabelActionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Rounded text labels laid out left to right and wrapped onto new rows. A tap or long press on a
 * label goes to the item listener. Labels carry a "×" mark when the view type is 1 (asking the
 * label callback to delete the label) or when they are closeable (the label is removed at once and
 * the label callback told).
 */
public class StackLabel extends ViewGroup {

    /**
     * A private copy; setLabels copies the list it is given.
     */
    private final List<String> labels = new ArrayList<>();
    private int viewResType;
    private boolean closeable;
    private LabelActionCallback itemListener;
    private LabelActionCallback labelCallback;
    private final int spacing;

    public StackLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    /**
     * 0 plain labels, 1 labels with a delete mark.
     */
    public void setViewResType(int viewResType) {
        this.viewResType = viewResType;
        // Every setter rebuilds all label views.
        refresh();
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
        refresh();
    }

    public void setLabels(List<String> labels) {
        this.labels.clear();
        if (labels != null) {
            this.labels.addAll(labels);
        }
        refresh();
    }

    public void setItemListener(LabelActionCallback itemListener) {
        this.itemListener = itemListener;
    }

    public void setLabelCallback(LabelActionCallback labelCallback) {
        this.labelCallback = labelCallback;
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            addView(createLabel(i, labels.get(i)));
        }
    }

    /**
     * Position and text are fixed when the label is created. Rebuilding after every change keeps
     * the positions matching the list.
     */
    private View createLabel(final int position, final String text) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dp(10), dp(4), dp(10), dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F2F2"));
        background.setCornerRadius(dp(12));
        item.setBackground(background);

        TextView name = new TextView(getContext());
        name.setText(text);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        item.addView(name);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onStackItemClick(position, v, text);
                }
            }
        });
        item.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onStackItemLongClick(position, v, text);
                }
                // Consumes the long press, so no tap follows it.
                return true;
            }
        });

        if (viewResType == 1 || closeable) {
            TextView mark = new TextView(getContext());
            mark.setText("×");
            mark.setTextColor(Color.parseColor("#999999"));
            mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mark.setPadding(dp(6), 0, 0, 0);
            item.addView(mark);
            mark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMarkClick(position, v, text);
                }
            });
        }
        return item;
    }

    private void onMarkClick(int position, View view, String text) {
        // Type 1 wins over closeable: the label is only reported and stays in the row.
        if (viewResType == 1) {
            if (labelCallback != null) {
                labelCallback.onLabelDeleted(position, view, text);
            }
            return;
        }
        // Removing shifts the later labels, so the rebuild gives them new positions. The callback
        // runs after the label is gone, and the view it gets is the old mark.
        labels.remove(position);
        refresh();
        if (labelCallback != null) {
            labelCallback.onLabelRemoved(position, view, text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit nothing wraps, and all labels fall on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // A label may shrink to the row width but is never given more.
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST);
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Height is unconstrained so a label keeps its natural height.
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // The first label on a row never wraps, even when it is wider than the row.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            // Spacing follows each label; widest drops the trailing one. For example, widths 50
            // and 60 with spacing 8 give 118.
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row has no spacing below it.
        height += rowHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, so the rows match the measured height.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 8dp at density 1.5 gives 12.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
