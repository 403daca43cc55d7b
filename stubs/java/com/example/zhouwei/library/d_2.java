// Stand-in for CustomPopwindow (not served): a popup window; a() dismisses it.
package com.example.zhouwei.library;

import android.widget.PopupWindow;

public class d_2 extends PopupWindow {
    public void a() {
        dismiss();
    }
}
