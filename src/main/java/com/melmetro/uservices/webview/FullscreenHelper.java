/*
 * Shows a WebView's custom view (such as video) fullscreen in a black container laid over the
 * activity's decor view. Entering switches to landscape and turns on keep-screen-on and
 * hardware-acceleration flags that the window lacked. hideCustomView reverses this: it sets
 * portrait, clears those recorded flags, removes the view, notifies the WebChromeClient callback
 * and shows the WebView again. A non-null customView is the shared "showing" state that the other
 * methods check, and handleBackPress lets a back press leave fullscreen first.
 */
package com.melmetro.uservices.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * This is a helper class which makes a Webview fullscreen in WebChromeClient.onShowCustomView(). We use standard Android APIs *
 * <p/>
 * Example usage:
 * <p/>
 * /*---------------------------------------------------**
 * * In activity's onCreate, construct an object: *
 * * fullscreenHelper = new FullscreenHelper(activity, webView); *
 * *---------------------------------------------------*
 * <p/>
 * And then in activity:
 * * Override public void onBackPressed() {
 * * if (fullscreenHelper == null || !fullscreenHelper.handleBackPress()) *
 * * // If the video was fullscreen - exit fullscreen, otherwise normal back action *
 * * super.onBackPressed(); *
 * * }
 */
public class FullscreenHelper implements FullscreenHandler, BackHandler {
    private static final String TAG = FullscreenHelper.class.getSimpleName();
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Holds one (flag, value to restore) pair for each window flag that showCustomView turned on;
     * hideCustomView reapplies these pairs and then empties the set.
     */
    private Set<Pair<Integer, Integer>> savedWindowFlags = null;
    private View customView = null;
    private ViewGroup customViewContainer = null;
    private Activity activity;
    private WebView webView;

    public FullscreenHelper(Activity mActivity, WebView webView) {
        this.activity = mActivity;
        this.webView = webView;
        savedWindowFlags = new HashSet<>();
    }

    /**
     * Enter fullscreen with video *
     */
    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        Activity activity = this.activity;
        // Nothing changes when there is no activity or it is finishing.
        if (activity == null || activity.isFinishing()) return;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Window w = activity.getWindow();
        WindowManager.LayoutParams attrs = w.getAttributes();
        Pair<Integer, Integer> pairIn;
        // Only flags that were off are recorded, so a flag the window already had stays on after
        // fullscreen ends.
        if ((attrs.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
            pairIn = new Pair<>(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 0);
            w.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            savedWindowFlags.add(pairIn);
        }

        // The hardware-acceleration flag is only touched on API level 11 and above.
        if (Build.VERSION.SDK_INT >= 11 && (attrs.flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) == 0) {
            pairIn = new Pair<>(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);
            w.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            savedWindowFlags.add(pairIn);
        }

        // If a custom view is already showing, the new one is refused by telling its own callback
        // that it was hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        // The container is created on first use and then reused. It is added to the decor view so
        // it covers the whole window, and the cast assumes the decor view is a FrameLayout.
        if (customViewContainer == null) {
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            customViewContainer = new FrameLayout(activity);
            customViewContainer.setBackgroundColor(Color.BLACK);
            decor.addView(customViewContainer);
        }

        // customView is assigned last, so isCustomViewShowing only becomes true once the view has
        // been added to the container.
        customViewCallback = callback;
        customView = view;
        customViewContainer.addView(customView);
        customViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Exit fullscreen *
     */
    @Override
    public void hideCustomView() {
        // When nothing is showing, the call returns at once, so repeated calls do nothing.
        if (customView == null) return;

        Activity activity = this.activity;
        // Exit always requests portrait, whatever orientation was in use before fullscreen.
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (!savedWindowFlags.isEmpty()) {
            // Clear the window flags that were added when entering fullscreen
            for (Pair<Integer, Integer> pair : savedWindowFlags) {
                // With mask and value swapped, the pair (FLAG_KEEP_SCREEN_ON, 0) becomes
                // setFlags(0, FLAG_KEEP_SCREEN_ON), which clears only that bit and leaves the
                // other window flags as they are.
                this.activity.getWindow().setFlags(pair.second, pair.first);
            }
            savedWindowFlags.clear();
        }

        customView.setVisibility(View.GONE);
        ViewGroup vg = this.customViewContainer;
        if (vg != null && customView != null) {
            vg.removeView(customView);
        }
        if (vg != null) {
            vg.setVisibility(View.GONE);
        }

        // The WebView is told that its custom view has been dismissed, so its fullscreen state
        // ends as well.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }

        customView = null;

        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    @Override
    public boolean handleBackPress() {
        // Returns true only when it actually left fullscreen; otherwise the caller carries out its
        // normal back action.
        if (this.isCustomViewShowing()) {
            this.hideCustomView();
            return true;
        }
        return false;
    }
}
