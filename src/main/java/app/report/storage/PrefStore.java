package app.report.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reporting layer's saved settings: channel, send policy and one key/value pair.
 */
public class PrefStore {

    private static PrefStore instance;

    private final SharedPreferences prefs;

    private PrefStore(Context context) {
        // Uses the application context, so the singleton holds no Activity.
        prefs = context.getApplicationContext().getSharedPreferences("app_report", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context creates the store; later contexts are ignored.
     */
    public static synchronized PrefStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefStore(context);
        }
        return instance;
    }

    public void saveChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public String getChannel() {
        return prefs.getString("channel", null);
    }

    public void saveSendPolicy(int policy) {
        prefs.edit().putInt("send_policy", policy).apply();
    }

    /**
     * 0 when none is saved.
     */
    public int getSendPolicy() {
        return prefs.getInt("send_policy", 0);
    }

    public void savePair(String key, String value) {
        // Key and value go into one edit, so they are saved together.
        prefs.edit().putString("pair_key", key).putString("pair_value", value).apply();
    }

    /**
     * Null when no pair is saved.
     */
    public String[] getPair() {
        String key = prefs.getString("pair_key", null);
        String value = prefs.getString("pair_value", null);
        // A pair counts only when both halves are present.
        if (key == null || value == null) {
            return null;
        }
        return new String[]{key, value};
    }

    public void clearPair() {
        prefs.edit().remove("pair_key").remove("pair_value").apply();
    }
}
