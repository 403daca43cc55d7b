/*
 * Wraps an already inflated toolbar layout and fills in its child views on demand. Each child is
 * looked up by resource id on every call rather than cached. One click listener, given at
 * construction, is attached to the title, the right title, both right icons and the search icon
 * whenever they are set, so the listener must tell them apart by view id. The icon setters treat
 * -1 as "hide this view", and the right-side icon setters return the view so the caller can adjust
 * it further.
 */
package com.melmetro.uservices.base.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;

public class ToolbarHelper {
    private LinearLayout toolbar;
    /**
     * Shared by every clickable child; it is never attached to the left title or the back icon.
     */
    private View.OnClickListener clickListener;

    public ToolbarHelper(LinearLayout toolbar, View.OnClickListener clickListener) {
        this.toolbar = toolbar;
        this.clickListener = clickListener;
    }

    public LinearLayout getToolbar() {
        return toolbar;
    }

    public void setVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }

    /**
     * Re-attaches the listener on each call, replacing whatever listener the title had before.
     */
    public void setTitle(String title) {
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setOnClickListener(clickListener);
        toolbar_title.setText(title);
    }

    public TextView getTitleView() {
        return (TextView) toolbar.findViewById(R.id.toolbar_title);
    }

    public void setTitleColor(int color) {
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setTextColor(color);
    }

    /**
     * Forces the view visible before setting the text, so a left title hidden earlier shows again.
     */
    public void setLeftTitle(String title) {
        TextView toolbar_left_title = toolbar.findViewById(R.id.toolbar_left_title);
        toolbar_left_title.setVisibility(View.VISIBLE);
        toolbar_left_title.setText(title);
    }

    public void setRightTitle(String title) {
        TextView toolbar_left_title = toolbar.findViewById(R.id.toolbar_right_title);
        toolbar_left_title.setVisibility(View.VISIBLE);
        toolbar_left_title.setOnClickListener(clickListener);
        toolbar_left_title.setText(title);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRightTitleVisibility(int visible) {
        TextView toolbar_left_title = toolbar.findViewById(R.id.toolbar_right_title);
        toolbar_left_title.setVisibility(visible);
    }

    /**
     * -1 hides the icon. Any other value only swaps the image and leaves visibility unchanged, so
     * after a -1 call a later call with a real resource still leaves the icon gone.
     */
    public void setBackIcon(int resId) {
        ImageView toolbar_back_icon = toolbar.findViewById(R.id.toolbar_back_icon);
        if (resId == -1) {
            toolbar_back_icon.setVisibility(View.GONE);
        } else {
            toolbar_back_icon.setImageResource(resId);
        }
    }

    /**
     * Example: setRightIcon(-1) returns the icon set to gone. Passing a drawable id makes the icon
     * visible, clickable through the shared listener, and shows that drawable. The view is
     * returned in both cases.
     */
    public ImageView setRightIcon(int resId) {
        ImageView toolbar_right_icon = toolbar.findViewById(R.id.toolbar_right_icon);
        if (resId == -1) {
            toolbar_right_icon.setVisibility(View.GONE);
        } else {
            toolbar_right_icon.setVisibility(View.VISIBLE);
            toolbar_right_icon.setOnClickListener(clickListener);
            toolbar_right_icon.setImageResource(resId);
        }
        return toolbar_right_icon;
    }

    public ImageView setRightIcon2(int resId) {
        ImageView toolbar_right_icon = toolbar.findViewById(R.id.toolbar_right_icon_2);
        if (resId == -1) {
            toolbar_right_icon.setVisibility(View.GONE);
        } else {
            toolbar_right_icon.setVisibility(View.VISIBLE);
            toolbar_right_icon.setOnClickListener(clickListener);
            toolbar_right_icon.setImageResource(resId);
        }
        return toolbar_right_icon;
    }

    public void setBackground(int resId) {
        // The background goes on the child with id my_toolbar, not on the wrapping LinearLayout
        // itself.
        View my_toolbar = toolbar.findViewById(R.id.my_toolbar);
        my_toolbar.setBackgroundResource(resId);
    }

    public ImageView setSearchIcon(int resId) {
        ImageView toolbar_right_icon = toolbar.findViewById(R.id.toolbar_seacher_imgv);
        if (resId == -1) {
            toolbar_right_icon.setVisibility(View.GONE);
        } else {
            toolbar_right_icon.setVisibility(View.VISIBLE);
            toolbar_right_icon.setOnClickListener(clickListener);
            toolbar_right_icon.setImageResource(resId);
        }
        return toolbar_right_icon;
    }


    public TextView getRightTitleView() {
        return (TextView) toolbar.findViewById(R.id.toolbar_right_title);
    }

    /**
     * Puts the drawable on the left side of the right title.
     */
    public void setRightTitleLeftDrawable(Context context, int resId) {
        Drawable leftDrawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so without
        // this line the drawable would not show. Here the bounds are set to the drawable's minimum
        // size.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        // Leaves a 10-pixel gap between the drawable and the text.
        getRightTitleView().setCompoundDrawablePadding(10);
        getRightTitleView().setCompoundDrawables(leftDrawable, null, null, null);
    }


}
