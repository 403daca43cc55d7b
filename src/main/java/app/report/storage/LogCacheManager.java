package app.report.storage;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the report events until they are sent: events come in through handleEvent, go out in
 * batches from buildReportData and are dropped by removeCache once the batch is delivered.
 */
public class LogCacheManager {

    private static LogCacheManager instance;

    private final List<JSONObject> events = new ArrayList<>();
    /**
     * Holds the events of the last built batch, so removeCache drops exactly what was sent.
     */
    private final List<JSONObject> sending = new ArrayList<>();

    private LogCacheManager() {
    }

    public static synchronized LogCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogCacheManager();
        }
        return instance;
    }

    /**
     * Type and time are taken at the call. If JSONObject rejects the data, the stack trace is
     * printed and the event is dropped.
     */
    public synchronized void handleEvent(Object logData, int type) {
        try {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("time", System.currentTimeMillis());
            event.put("data", logData);
            events.add(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The oldest events whose text fits in maxSize characters, as {"events": [...]}; null when
     * none is waiting.
     */
    public synchronized JSONObject buildReportData(long maxSize) {
        // A rebuild without delivery replaces the previous batch; its events are still queued in
        // events.
        sending.clear();
        JSONArray batch = new JSONArray();
        long size = 0;
        for (JSONObject event : events) {
            size += event.toString().length();
            // The first event always goes in, even when it alone exceeds maxSize, so one large
            // event can't block the queue. With maxSize 100 and events of 60, 30 and 20 chars, the
            // running sizes are 60, 90 and 110, so the first two are sent.
            if (size > maxSize && !sending.isEmpty()) {
                break;
            }
            batch.put(event);
            sending.add(event);
        }
        // Only an empty queue gives null, because the first event is always taken.
        if (sending.isEmpty()) {
            return null;
        }
        JSONObject report = new JSONObject();
        try {
            report.put("events", batch);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return report;
    }

    /**
     * The last built batch was delivered.
     */
    public synchronized void removeCache(Object logData) {
        // Events handled after the batch was built stay queued for the next one.
        events.removeAll(sending);
        sending.clear();
    }
}
