/*
 * Builds a full-size, focusable PopupWindow whose root comes from the pop_view layout. The
 * caller's layout is inflated into that root's content container, and a ColorDrawable is set as
 * the background. The context and text size fields are protected for subclasses and package
 * helpers. A delayed soft-keyboard toggle is scheduled through a Timer and SoftInputToggleTask
 * only when openKeyboard is true while the constructor runs. The other flags and the head listener
 * are only stored and read back through their accessors.
 */
package com.melmetro.uservices.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melmetro.uservices.R;

import java.util.Timer;

public class BasePopupWindow extends PopupWindow {
    private boolean openKeyboard = false;
    private boolean clickDismissable = true;
    private boolean okCloseEnabled = true;
    /**
     * Protected, so SoftInputToggleTask in this package can reach system services through it.
     */
    protected Context context;
    private View contentView;
    protected int contentTextSize = 14;
    private OnHeadClickListener headClickListener;
    private View rootView;
    protected int titleTextSize = 24;

    public interface OnHeadClickListener {
        void onHeadClick();
    }

    // Toggles the soft keyboard after a one-second delay
    private void scheduleKeyboardToggle() {
        // A new Timer per call runs the task on the Timer's own background thread, not the UI
        // thread.
        Timer timer = new Timer();
        timer.schedule(new SoftInputToggleTask(this), 1000L);
    }

    public BasePopupWindow(Context context, int layoutId) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.rootView = layoutInflater.inflate(R.layout.pop_view, null);
        // The caller's view goes inside this container and reuses the container's layout params.
        // getContentView therefore returns the whole pop_view root rather than this inner view.
        LinearLayout linearLayout = (LinearLayout) this.rootView.findViewById(R.id.content);
        this.contentView = layoutInflater.inflate(layoutId, null);
        linearLayout.addView(this.contentView, linearLayout.getLayoutParams());
        setContentView(this.rootView);
        setWidth(-1);
        setHeight(-1);
        context.getSystemService("window");
        // Makes the popup take input focus away from the window beneath it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(-1342177280));
        if (this.openKeyboard) {
            scheduleKeyboardToggle();
        }


    }

    public boolean isKeyboardOpen() {
        return this.openKeyboard;
    }

    public void setKeyboardOpen(boolean isOpenKeyboard) {
        this.openKeyboard = isOpenKeyboard;
    }

    public void setTitle(String str) {
    }

    public OnHeadClickListener getHeadClickListener() {
        return this.headClickListener;
    }

    public void setHeadClickListener(OnHeadClickListener onHeadClickListener) {
        this.headClickListener = onHeadClickListener;
    }

    public boolean isOkCloseEnabled() {
        return this.okCloseEnabled;
    }

    public void setOkCloseEnabled(boolean isOkClose) {
        this.okCloseEnabled = isOkClose;
    }

    public Context getContext() {
        return this.context;
    }
}
