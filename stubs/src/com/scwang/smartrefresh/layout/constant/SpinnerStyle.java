// Replacement for SmartRefreshLayout 1.x's SpinnerStyle (unserved): how a header/footer shows while pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale
}
