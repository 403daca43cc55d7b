// Stand-in for the GSYRecordWave fork (not served): the base of the recorder and the player (16-bit mono PCM at 44.1 kHz), feeding the wave view one peak per 40 ms.
package d.h.a;

import java.util.List;

public abstract class c_2 {
    protected static final int SAMPLE_RATE = 44100;
    protected static final int CHUNK = SAMPLE_RATE / 25;
    protected volatile boolean running;
    protected a_2 listener;
    protected Thread thread;
    private List<Short> dataList;
    private int maxSize;

    /** The wave view's list, kept to the last maxSize peaks. */
    public void setDataList(List<Short> dataList, int maxSize) {
        this.dataList = dataList;
        this.maxSize = maxSize;
    }

    public void setListener(a_2 listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return running;
    }

    /** Tells the listener the recording or playback ended, failed or not. */
    protected void ended(boolean failed) {
        if (listener == null) return;
        if (failed) listener.onRadioPlayerError(this);
        else listener.onRadioPlayerStopped(this);
    }

    /** Waits for the recording or playback thread to end. */
    protected void join() {
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected void addWave(short[] samples, int count) {
        if (dataList == null || count <= 0) return;
        short peak = 0;
        for (int n = 0; n < count; n++) {
            peak = (short) Math.max(peak, Math.min(Short.MAX_VALUE, Math.abs((int) samples[n])));
        }
        synchronized (dataList) {
            dataList.add(peak);
            while (dataList.size() > maxSize) dataList.remove(0);
        }
    }
}
