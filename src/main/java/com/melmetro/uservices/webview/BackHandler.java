package com.melmetro.uservices.webview;

/**
 * Lets a back press be consumed before the default back action runs; returning false hands it on.
 */
public interface BackHandler {
    /**
     * Handle back action
     * @return Whether handled
     */
    boolean handleBackPress();
}
