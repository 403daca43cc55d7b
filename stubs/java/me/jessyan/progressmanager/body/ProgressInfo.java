// Stand-in for ProgressManager (not served): one progress report of a transfer, contentLength -1 when unknown.
package me.jessyan.progressmanager.body;

public final class ProgressInfo {
    private final long id;
    private final long currentBytes;
    private final long contentLength;
    private final boolean finish;

    public ProgressInfo(long id, long currentBytes, long contentLength, boolean finish) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finish = finish;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getCurrentbytes() {
        return currentBytes;
    }

    /** Whole percent done, 0 while the length is unknown. */
    public int getPercent() {
        return contentLength <= 0 ? 0 : (int) (currentBytes * 100 / contentLength);
    }

    @Override
    public String toString() {
        return "ProgressInfo{id=" + id + ", currentBytes=" + currentBytes + ", contentLength=" + contentLength
                + ", percent=" + getPercent() + "%, finish=" + finish + "}";
    }
}
