// Stand-in for CustomPopwindow (not served): a popup window; dissmiss() (the library's spelling) dismisses it.
package com.example.zhouwei.library;

import android.widget.PopupWindow;

public class CustomPopWindow extends PopupWindow {
    public void dissmiss() {
        dismiss();
    }
}
