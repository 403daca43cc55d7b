// Stand-in for the GSYRecordWave fork's AudioWaveView (not served): draws the peaks in its list as a wave, redrawn every 50 ms between startView() and stopView().
package com.shuyu.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import d.h.a.c_2;

public class AudioWaveView extends View {
    private final List<Short> recList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (started) postDelayed(this, 50);
        }
    };

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F8EF7);
    }

    public List<Short> getRecList() {
        return recList;
    }

    /** The peaks arrive through the list the recorder was given, so nothing more is needed. */
    public void setBaseRecorder(c_2 recorder) {
    }

    public void startView() {
        removeCallbacks(redraw);
        started = true;
        post(redraw);
    }

    public void stopView() {
        started = false;
        removeCallbacks(redraw);
    }

    /** Stops redrawing and clears the wave. */
    public void stop() {
        stopView();
        synchronized (recList) {
            recList.clear();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        synchronized (recList) {
            for (int x = 0; x < recList.size(); x++) {
                float half = middle * recList.get(x) / Short.MAX_VALUE;
                canvas.drawLine(x, middle - half, x, middle + half, paint);
            }
        }
    }
}
