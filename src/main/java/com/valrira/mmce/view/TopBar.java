package com.valrira.mmce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The screen's title bar: a title, set in the layout.
 */
public class TopBar extends TextView {

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
