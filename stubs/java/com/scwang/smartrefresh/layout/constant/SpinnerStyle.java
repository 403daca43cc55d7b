// Stand-in for SmartRefreshLayout 1.1.0's SpinnerStyle (not served): Translate headers move down with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
