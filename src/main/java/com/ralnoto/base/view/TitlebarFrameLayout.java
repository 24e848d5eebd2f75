/*
 * FrameLayout subclass with no behaviour of its own: all three constructors forward directly to
 * FrameLayout, so it lays out its children exactly like FrameLayout while giving layouts a
 * separate class name.
 */
package com.ralnoto.base.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TitlebarFrameLayout extends FrameLayout {

    public TitlebarFrameLayout(@NonNull Context context) {
        super(context);
    }

    public TitlebarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TitlebarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
