// Stand-in for SmartRefresh's layout interface (com.scwang.smartrefresh.layout.api): the type the
// callbacks pass; SmartRefreshLayout implements it. The callers call nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
