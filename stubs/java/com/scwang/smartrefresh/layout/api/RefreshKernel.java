// Stand-in for SmartRefreshLayout 1.1.0's RefreshKernel (not served): the layout as handed to a header when it is set up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
