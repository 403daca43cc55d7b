// Stand-in for LoopView (com.weigan.loopview, not on Maven Central): a wheel of strings that scrolls by drag, snaps to an item and reports the selected index.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint;
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int initPosition;
    private int selected;
    private float offset;
    private float lastY;
    private OnItemSelectedListener listener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFAFAFAF);
        centerPaint = new Paint(textPaint);
        centerPaint.setColor(0xFF313131);
        linePaint.setColor(0xFFC5C5C5);
        itemHeight = Math.max(1, (int) (36 * density));
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        selected = clamp(initPosition);
        offset = 0;
        invalidate();
    }

    /** Stops the wheel at its first and last item instead of wrapping round. */
    public void setNotLoop() {
        loop = false;
        invalidate();
    }

    public void setInitPosition(int position) {
        initPosition = position;
        selected = clamp(position);
        invalidate();
    }

    public void setCurrentPosition(int position) {
        selected = clamp(position);
        offset = 0;
        invalidate();
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int clamp(int position) {
        return items.isEmpty() ? position : Math.max(0, Math.min(position, items.size() - 1));
    }

    private int wrap(int index) {
        int n = items.size();
        return ((index % n) + n) % n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, linePaint);
        canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, linePaint);
        if (n == 0) {
            return;
        }
        int shift = Math.round(offset / itemHeight);
        float rest = offset - shift * itemHeight;
        int center = selected - shift;
        int half = (int) Math.ceil(cy / itemHeight) + 1;
        for (int i = -half; i <= half; i++) {
            int index = center + i;
            if (loop) {
                index = wrap(index);
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = cy + i * itemHeight + rest;
            Paint paint = Math.abs(y - cy) < itemHeight / 2f ? centerPaint : textPaint;
            canvas.drawText(String.valueOf(items.get(index)), cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                if (!loop) {
                    offset = Math.max((selected - items.size() + 1) * itemHeight, Math.min(offset, selected * itemHeight));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = selected - Math.round(offset / itemHeight);
                target = loop ? wrap(target) : clamp(target);
                offset = 0;
                boolean changed = target != selected;
                selected = target;
                invalidate();
                if (changed && listener != null) {
                    listener.onItemSelected(selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
