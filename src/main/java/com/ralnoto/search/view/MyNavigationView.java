/*
 * A NavigationView subclass whose three constructors only pass their arguments to the superclass,
 * so it behaves like NavigationView.
 */
package com.ralnoto.search.view;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.util.AttributeSet;

public class MyNavigationView extends NavigationView {
    public MyNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNavigationView(Context context) {
        super(context);
    }
}
