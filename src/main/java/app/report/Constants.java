/*
 * Shared compile-time constants for the report package; DAY_IN_MILLIS works out to 86,400,000
 * milliseconds.
 */
package app.report;

public class Constants
{
    public static final boolean DEBUG_ENABLED = false;

    public static final int BUFFER_SIZE = 64;

    public static final int CHUNK_SIZE = 32;

    public static final int MAX_CACHE_SIZE = 64;

    public static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;
}
