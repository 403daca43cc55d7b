/*
 * Adapts the UMLogDataProtocol callbacks to LogCacheManager: each callback forwards its arguments
 * to the manager for the stored application context and returns its result. The single instance is
 * created lazily through the holder class.
 */
package app.report;

import android.content.Context;

import com.umeng.commonsdk.framework.UMLogDataProtocol;

import app.report.storage.LogCacheManager;

import org.json.JSONObject;

public class LogDataHandler implements UMLogDataProtocol
{
    private static Context                     appContext     = null;

    private static class InstanceHolder
    {
        private static final LogDataHandler INSTANCE = new LogDataHandler();
    }

    private LogDataHandler()
    {

    }

    public static LogDataHandler getInstance(Context context)
    {
        // The context is captured only once, from the first call with a non-null context; later
        // contexts are ignored, and callbacks made before that pass a null context on.
        if (appContext == null && context != null)
        {
            appContext = context.getApplicationContext();
        }
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void workEvent(Object logData, int type)
    {
        LogCacheManager.getInstance(appContext).handleEvent(logData, type);
    }

    @Override
    public void removeCacheData(Object logData)
    {
        LogCacheManager.getInstance(appContext).removeCache(logData);
    }

    @Override
    public JSONObject setupReportData(long maxSize)
    {
    	return LogCacheManager.getInstance(appContext).buildReportData(maxSize);
    }
}
