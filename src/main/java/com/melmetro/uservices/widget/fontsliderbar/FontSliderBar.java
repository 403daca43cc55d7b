package com.melmetro.uservices.widget.fontsliderbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slider bar with evenly spaced ticks and a round thumb that always comes to rest on a tick. Over
 * each tick an "A" previews the font size of that step: the text size at tick 1 and 10% more or
 * less per step. Settings are chained and take effect on apply(); the listener hears the tick
 * index whenever the thumb comes to rest.
 */
public class FontSliderBar extends View {

    public interface OnIndexChangedListener {
        void onIndexChanged(FontSliderBar rangeBar, int index);
    }

    private int tickCount = 5;
    private float tickHeight;
    private int barColor = Color.GRAY;
    private int textColor = Color.BLACK;
    private int textPadding;
    private int textSize;
    private float thumbRadius;
    private int thumbColorNormal = Color.GRAY;
    private int thumbColorPressed = Color.GRAY;
    private boolean animation = true;
    /**
     * May be out of range until apply() clamps it.
     */
    private int thumbIndex;
    private OnIndexChangedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Negative means "not placed"; onDraw then puts the thumb on the tick of thumbIndex.
     */
    private float thumbX = -1f;
    private boolean pressed;
    private ValueAnimator animator;

    public FontSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        tickHeight = 15 * density;
        textPadding = (int) (10 * density);
        textSize = (int) (12 * density);
        thumbRadius = 10 * density;
    }

    public FontSliderBar setTickCount(int tickCount) {
        // One tick gives no bar to slide on.
        this.tickCount = Math.max(2, tickCount);
        return this;
    }

    public FontSliderBar setTickHeight(float tickHeight) {
        this.tickHeight = tickHeight;
        return this;
    }

    public FontSliderBar setBarColor(int barColor) {
        this.barColor = barColor;
        return this;
    }

    public FontSliderBar setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public FontSliderBar setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        return this;
    }

    public FontSliderBar setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public FontSliderBar setThumbRadius(float thumbRadius) {
        this.thumbRadius = thumbRadius;
        return this;
    }

    public FontSliderBar setThumbColorNormal(int thumbColorNormal) {
        this.thumbColorNormal = thumbColorNormal;
        return this;
    }

    public FontSliderBar setThumbColorPressed(int thumbColorPressed) {
        this.thumbColorPressed = thumbColorPressed;
        return this;
    }

    public FontSliderBar setOnSliderBarChangeListener(OnIndexChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * An index outside the ticks is kept inside them.
     */
    public FontSliderBar setThumbIndex(int thumbIndex) {
        this.thumbIndex = thumbIndex;
        return this;
    }

    /**
     * Whether the thumb glides to its tick after a drag or jumps there.
     */
    public FontSliderBar withAnimation(boolean animation) {
        this.animation = animation;
        return this;
    }

    /**
     * Puts the settings into effect and reports the starting index, so the screen can show the
     * matching size at once.
     */
    public void apply() {
        // Clamp to the ticks, e.g. with 5 ticks an index of 7 becomes 4 and -2 becomes 0.
        thumbIndex = Math.max(0, Math.min(tickCount - 1, thumbIndex));
        // Ticks may have moved, so the thumb is placed again on the next draw.
        thumbX = -1f;
        requestLayout();
        invalidate();
        if (listener != null) {
            listener.onIndexChanged(this, thumbIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Room for the tallest "A" (the last tick's), the padding, then the taller of the thumb
        // and the tick.
        int height = getPaddingTop() + (int) Math.ceil(largestTextSize()) + textPadding
                + (int) Math.ceil(Math.max(thumbRadius * 2, tickHeight)) + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Tick positions depend on the width, so the thumb snaps back onto its tick after a
        // resize.
        thumbX = -1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (thumbX < 0f) {
            thumbX = tickX(thumbIndex);
        }
        float barY = barY();
        paint.setStyle(Paint.Style.STROKE);
        // At least one pixel wide, even on low-density screens.
        paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        paint.setColor(barColor);
        canvas.drawLine(tickX(0), barY, tickX(tickCount - 1), barY, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < tickCount; i++) {
            float x = tickX(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(barColor);
            canvas.drawLine(x, barY - tickHeight / 2, x, barY + tickHeight / 2, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSizeAt(i));
            // The baseline sits above whichever reaches higher, the thumb or the tick, plus the
            // padding.
            canvas.drawText("A", x, barY - Math.max(thumbRadius, tickHeight / 2) - textPadding, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressed ? thumbColorPressed : thumbColorNormal);
        canvas.drawCircle(thumbX, barY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stop a running glide so it cannot overwrite the position being dragged.
                if (animator != null) {
                    animator.cancel();
                }
                pressed = true;
                // Keep a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                // A cancel also settles the thumb and reports the index.
                settle(nearestTick(thumbX));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        // The thumb centre never leaves the first and last tick.
        thumbX = Math.max(tickX(0), Math.min(tickX(tickCount - 1), x));
        invalidate();
    }

    private void settle(final int index) {
        float target = tickX(index);
        // No glide is needed when the thumb already rests on the tick.
        if (animation && thumbX != target) {
            animator = ValueAnimator.ofFloat(thumbX, target);
            animator.setDuration(150);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    thumbX = (float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            thumbX = target;
            invalidate();
        }
        // The index is updated and reported at once, before the glide ends, and is reported even
        // when it has not changed.
        thumbIndex = index;
        if (listener != null) {
            listener.onIndexChanged(this, index);
        }
    }

    private int nearestTick(float x) {
        // Step is zero or less when the view has no width yet, or when padding and radius fill it;
        // the current index is kept.
        float step = (tickX(tickCount - 1) - tickX(0)) / (tickCount - 1);
        if (step <= 0f) {
            return thumbIndex;
        }
        // Round to the nearest tick, e.g. step 100: an offset of 149 gives 1, 151 gives 2.
        return Math.max(0, Math.min(tickCount - 1, Math.round((x - tickX(0)) / step)));
    }

    private float tickX(int index) {
        // Inset by the radius so the thumb at either end stays inside the padding.
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        // tickCount is at least 2 here. Example: left 20, right 420, 5 ticks give 20, 120, 220,
        // 320, 420.
        return left + (right - left) * index / (tickCount - 1);
    }

    private float barY() {
        return getPaddingTop() + largestTextSize() + textPadding + Math.max(thumbRadius, tickHeight / 2);
    }

    private float textSizeAt(int index) {
        // Tick 1 is the base size. With a size of 40, tick 0 is 36 and tick 4 is 56.
        return textSize * (1f + (index - 1) * 0.1f);
    }

    private float largestTextSize() {
        // Sizes grow with the index, so the last tick is the largest.
        return textSizeAt(tickCount - 1);
    }
}
