package com.valrira.mmce.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The pop-up that drops down under the course page's version/grade row.
 */
public class CoursePopupWindow extends PopupWindow {
    public CoursePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
