// Replacement for SmartRefreshLayout 1.x's RefreshHeader (unserved): a view the layout shows while pulled.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
