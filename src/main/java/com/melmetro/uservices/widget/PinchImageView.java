package com.melmetro.uservices.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view that zooms with two fingers or a double tap and pans or flings the zoomed image.
 * The picture is first fitted into the view by the requested scale type (fit centre or centre
 * inside); the user's zoom and pan sit on top of that fit and are kept between 1x and 4x, with the
 * image edges held against the view edges.
 * pinchMode: 0 no finger down, 1 one finger panning, 2 two fingers zooming.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    int pinchMode;
    /** A second finger came down since the first: the last finger up then settles the image. */
    private boolean pinched;
    ValueAnimator animator;
    OnClickListener clickListener;
    OnLongClickListener longClickListener;

    private ScaleType fitType;
    private Matrix userMatrix;
    private GestureDetector gestureDetector;
    private final PointF lastPoint = new PointF();
    private final PointF scaleCenter = new PointF();
    private final Matrix scaleStartMatrix = new Matrix();
    private float scaleStartDistance;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        userMatrix = new Matrix();
        gestureDetector = new GestureDetector(context, new PinchGestureListener(this));
        super.setScaleType(ScaleType.MATRIX);
        applyMatrix();
    }

    /**
     * Only fit centre and centre inside are honoured; the view itself always draws by matrix.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        fitType = scaleType;
        if (userMatrix != null) {
            applyMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts unzoomed. The matrix is still null while the super constructor
        // sets android:src.
        if (userMatrix != null) {
            cancelAnimator();
            userMatrix.reset();
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancelAnimator();
            pinchMode = 1;
            lastPoint.set(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            cancelAnimator();
            pinchMode = 2;
            pinched = true;
            startScale(event, -1);
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            if (pinchMode == 2) {
                if (event.getPointerCount() > 2) {
                    startScale(event, event.getActionIndex());
                } else {
                    // The remaining finger goes on panning.
                    int keep = event.getActionIndex() == 0 ? 1 : 0;
                    pinchMode = 1;
                    lastPoint.set(event.getX(keep), event.getY(keep));
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (animator == null || !animator.isRunning()) {
                if (pinchMode == 1) {
                    scrollBy(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                    lastPoint.set(event.getX(), event.getY());
                } else if (pinchMode == 2 && event.getPointerCount() > 1) {
                    scale(event);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A pinch ends in mode 1 (its first finger up leaves one panning); a plain tap or pan does not
            // settle, which would stop a double tap's zoom and keep a fling from starting.
            if (pinched) {
                settle();
            }
            pinched = false;
            pinchMode = 0;
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // The detector sees the event after pinchMode is updated: a double tap arrives on the
        // second finger down (mode 1), a fling on the last finger up (mode 0).
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Lets a parent pager take horizontal drags only when the image cannot pan further that way.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (pinchMode == 2) {
            return true;
        }
        RectF bound = getImageBound(userMatrix);
        if (bound == null) {
            return false;
        }
        return direction > 0 ? bound.right > getWidth() + 0.5f : bound.left < -0.5f;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (pinchMode == 2) {
            return true;
        }
        RectF bound = getImageBound(userMatrix);
        if (bound == null) {
            return false;
        }
        return direction > 0 ? bound.bottom > getHeight() + 0.5f : bound.top < -0.5f;
    }

    /**
     * Keeps panning with the fling speed, slowing down each frame, until it stops or an edge is
     * reached.
     */
    void fling(float velocityX, float velocityY) {
        final float[] velocity = {velocityX / 60f, velocityY / 60f};
        cancelAnimator();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                boolean moved = scrollBy(velocity[0], velocity[1]);
                velocity[0] *= 0.9f;
                velocity[1] *= 0.9f;
                if (!moved || (Math.abs(velocity[0]) < 1f && Math.abs(velocity[1]) < 1f)) {
                    animation.cancel();
                }
            }
        });
        animator.start();
    }

    /**
     * Zooms in to 2x around the tapped point, or back to the plain fit when already zoomed.
     */
    void doubleTap(float x, float y) {
        Matrix target = new Matrix();
        float current = getUserScale();
        if (current < DOUBLE_TAP_SCALE - 0.01f) {
            target.set(userMatrix);
            float factor = DOUBLE_TAP_SCALE / current;
            target.postScale(factor, factor, x, y);
            fixEdges(target);
        }
        animateTo(target);
    }

    private void startScale(MotionEvent event, int skipIndex) {
        int first = -1;
        int second = -1;
        for (int i = 0; i < event.getPointerCount() && second == -1; i++) {
            if (i == skipIndex) {
                continue;
            }
            if (first == -1) {
                first = i;
            } else {
                second = i;
            }
        }
        float dx = event.getX(first) - event.getX(second);
        float dy = event.getY(first) - event.getY(second);
        scaleStartDistance = (float) Math.sqrt(dx * dx + dy * dy);
        scaleCenter.set((event.getX(first) + event.getX(second)) / 2f, (event.getY(first) + event.getY(second)) / 2f);
        scaleStartMatrix.set(userMatrix);
    }

    private void scale(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (scaleStartDistance <= 0f) {
            return;
        }
        float startScale = getScale(scaleStartMatrix);
        float factor = distance / scaleStartDistance;
        float wanted = Math.max(1f, Math.min(MAX_SCALE, startScale * factor));
        factor = wanted / startScale;
        float centerX = (event.getX(0) + event.getX(1)) / 2f;
        float centerY = (event.getY(0) + event.getY(1)) / 2f;
        userMatrix.set(scaleStartMatrix);
        userMatrix.postScale(factor, factor, scaleCenter.x, scaleCenter.y);
        userMatrix.postTranslate(centerX - scaleCenter.x, centerY - scaleCenter.y);
        applyMatrix();
    }

    /**
     * Moves the zoomed image by the given distance as far as its edges allow; returns whether it
     * moved at all.
     */
    private boolean scrollBy(float dx, float dy) {
        RectF bound = getImageBound(userMatrix);
        if (bound == null) {
            return false;
        }
        dx = limit(dx, bound.left, bound.right, getWidth());
        dy = limit(dy, bound.top, bound.bottom, getHeight());
        if (dx == 0f && dy == 0f) {
            return false;
        }
        userMatrix.postTranslate(dx, dy);
        applyMatrix();
        return true;
    }

    private static float limit(float delta, float start, float end, int size) {
        if (end - start <= size) {
            return 0f;
        }
        if (start + delta > 0f) {
            return -start;
        }
        if (end + delta < size) {
            return size - end;
        }
        return delta;
    }

    /**
     * After a pinch the image slides back so no gap shows at its edges.
     */
    private void settle() {
        Matrix target = new Matrix(userMatrix);
        fixEdges(target);
        animateTo(target);
    }

    private void fixEdges(Matrix matrix) {
        RectF bound = getImageBound(matrix);
        if (bound == null) {
            return;
        }
        matrix.postTranslate(edgeShift(bound.left, bound.right, getWidth()), edgeShift(bound.top, bound.bottom, getHeight()));
    }

    private static float edgeShift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0f) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }

    private void animateTo(Matrix target) {
        cancelAnimator();
        final float[] from = new float[9];
        final float[] to = new float[9];
        userMatrix.getValues(from);
        target.getValues(to);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                float[] values = new float[9];
                for (int i = 0; i < 9; i++) {
                    values[i] = from[i] + (to[i] - from[i]) * f;
                }
                userMatrix.setValues(values);
                applyMatrix();
            }
        });
        animator.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private float getUserScale() {
        return getScale(userMatrix);
    }

    private static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Where the picture lands on screen with the given user matrix, or null when there is no
     * picture with a size.
     */
    private RectF getImageBound(Matrix user) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF bound = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix total = getFitMatrix();
        total.postConcat(user);
        total.mapRect(bound);
        return bound;
    }

    /**
     * The plain fit of the picture into the view, before any zoom or pan.
     */
    private Matrix getFitMatrix() {
        Matrix fit = new Matrix();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return fit;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return fit;
        }
        float scale = Math.min((float) viewWidth / width, (float) viewHeight / height);
        if (fitType == ScaleType.CENTER_INSIDE) {
            scale = Math.min(scale, 1f);
        }
        fit.postScale(scale, scale);
        fit.postTranslate(getPaddingLeft() + (viewWidth - width * scale) / 2f, getPaddingTop() + (viewHeight - height * scale) / 2f);
        return fit;
    }

    private void applyMatrix() {
        Matrix total = getFitMatrix();
        total.postConcat(userMatrix);
        setImageMatrix(total);
    }
}
