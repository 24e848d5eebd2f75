// Replacement for SmartRefreshLayout 1.x's RefreshFooter (unserved): a view the layout shows while pulled.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
