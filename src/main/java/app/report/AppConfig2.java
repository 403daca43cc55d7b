/*
 * Holds report settings as static fields shared across the process, with channel and send policy
 * also kept in PrefStore. Both are cached in memory and loaded lazily: the save methods set the
 * field and write storage, while the read methods consult storage only while the field is empty or
 * zero. App key and channel lookups that take a context go straight to UMUtils.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import app.report.storage.PrefStore;

public class AppConfig2
{
    private static String appKey = null;

    private static String secret = null;

    private static String channel = null;

    public static String sessionId = null;

    public static String extra = null;

    private static int policy = 0;

    public static String versionName = "";

    public static String versionCode = "";

    public static boolean enabled = true;

    public static boolean reportEnabled = true;

    public static long intervalMillis = 30000L;

    public static boolean testMode = false;

    static double[] location = null;

    static void setSecret(String secret)
    {
        AppConfig2.secret = secret;
    }

    public static String getAppKey(Context context)
    {
        return UMUtils.getAppkey(context);
    }

    public static String getChannel(Context context)
    {
        return UMUtils.getChannel(context);
    }

    public static double[] getLocation() {
		return location; 
	}

    /**
     * A null or empty channel is not stored; only a debug log entry is written, so the previously
     * cached value stays.
     */
    static void saveChannel(Context context, String channel) {
		if (!TextUtils.isEmpty(channel)) {
			AppConfig2.channel = channel; 
			PrefStore.getInstance(context).saveChannel(AppConfig2.channel);
		} else {
			UMConfigure.umDebugLog.aq("A_10071", 0, "\\|");
		}

	}

    public static String loadChannel(Context context) {

		// Storage is read only while the cached channel is null or empty, so once a non-empty
		// value is loaded later calls skip PrefStore.
		if (TextUtils.isEmpty(channel)) {
			channel = PrefStore.getInstance(context).getChannel();
		}

		return channel;
	}

    static void saveSendPolicy(Context context, int policy2) {
		AppConfig2.policy = policy2; 
		PrefStore.getInstance(context).saveSendPolicy(AppConfig2.policy);
	}

	/**
	 * If storage itself yields 0, the check stays true and every call reads PrefStore again.
	 */
	public static int getSendPolicy(Context context) {
		// 0 means the policy has not been loaded from storage yet
		if (policy == 0) {
			policy = PrefStore.getInstance(context).getSendPolicy();
		}

		return policy;
	}
}
