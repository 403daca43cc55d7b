// Stand-in for SmartRefreshLayout 1.1.0's RefreshLayout under its ProGuard name (a.h): the same interface.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface h_2 extends RefreshLayout {
}
