// Stand-in for SmartRefresh's kernel handle (com.scwang.smartrefresh.layout.api): handed to the
// header in onInitialized; the callers call nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
