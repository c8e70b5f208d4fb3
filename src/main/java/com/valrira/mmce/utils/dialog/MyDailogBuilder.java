/*
 * Title, message, cancel flag and button go straight to the wrapped AlertDialog.Builder, while the
 * custom view, background flag and width share are stored and applied later. create() puts the
 * view in the builder, builds the dialog and sets background and width from an on-show listener,
 * so they act on the window of the showing dialog.
 */
package com.valrira.mmce.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.valrira.mmce.utils.ScreenUtil;

/**
 * Builds an AlertDialog: a custom view or a title and message, an optional button, and a width
 * as a share of the screen's.
 */
public class MyDailogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private View view;
    private boolean transparentBackground;
    private float widthRatio;
    /**
     * Set by create(); the button's listener reads it at click time.
     */
    private AlertDialog dialog;

    public interface OnDialogButtonClickListener {
        void onDialogButtonClick(AlertDialog dialog);
    }

    public MyDailogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    /** transparentBackground: the view draws its own background. */
    public MyDailogBuilder setView(View view, boolean transparentBackground) {
        this.view = view;
        this.transparentBackground = transparentBackground;
        return this;
    }

    /**
     * Share of the screen width, e.g. 0.8; 0 or less leaves the system's width.
     */
    public MyDailogBuilder setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    public MyDailogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public MyDailogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public MyDailogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    /** Puts the custom view, if any, into the dialog. */
    public MyDailogBuilder configure() {
        if (view != null) {
            builder.setView(view);
        }
        return this;
    }

    public MyDailogBuilder setPositiveButton(String text, final OnDialogButtonClickListener listener) {
        // The lambda reads the field dialog when clicked, not now, so it hands over the dialog
        // create() built.
        builder.setPositiveButton(text, (d, which) -> listener.onDialogButtonClick(dialog));
        return this;
    }

    public AlertDialog create() {
        configure();
        dialog = builder.create();
        dialog.setOnShowListener(d -> {
            Window window = dialog.getWindow();
            if (transparentBackground) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (widthRatio > 0) {
                // A ratio of 0.8 on a 1080px screen gives 864px; the height stays as the window
                // had it.
                window.setLayout((int) (ScreenUtil.getScreenWidth(context) * widthRatio), window.getAttributes().height);
            }
        });
        return dialog;
    }
}
