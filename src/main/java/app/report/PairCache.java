/*
 * Keeps one key-value pair in a static two-slot array and mirrors it in PrefStore when a context
 * is given. loadPair returns that shared array itself, so callers that write into it change the
 * cached pair.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import app.report.storage.PrefStore;

public class PairCache
{
    private static String[] keyValuePair = new String[2];

    public static void savePair(Context context, String key, String value)
    {
        keyValuePair[0] = key;
        keyValuePair[1] = value;

        if (context != null)
        {
            PrefStore.getInstance(context).savePair(key, value);
        }
    }
    
    public static String[] loadPair(Context context)
    {

        // Returns null when a slot is empty and there is either no context or no stored pair; a
        // stored pair whose parts are empty is still copied in and returned.
        if (TextUtils.isEmpty(keyValuePair[0]) || TextUtils.isEmpty(keyValuePair[1]))
        {
            if (context != null)
            {
                String[] pair = PrefStore.getInstance(context).getPair();
                if (pair != null)
                {
                    keyValuePair[0] = pair[0];
                    keyValuePair[1] = pair[1];
                }
                else
                {
                    return null;
                }

            }
            else
            {
                
                return null;
            }
        }

        return keyValuePair;
    }

    public static void clearPair(Context context)
    {
        keyValuePair[0] = null;
        keyValuePair[1] = null;

        if (context != null)
        {
            PrefStore.getInstance(context).clearPair();
        }

    }
}
