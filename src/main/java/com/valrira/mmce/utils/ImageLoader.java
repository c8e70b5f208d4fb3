package com.valrira.mmce.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Puts a drawable, or an image fetched from a URL off the main thread, into an ImageView.
 */
public class ImageLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadResource(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    /** placeholder -1: none; a failed fetch leaves the view as it is. */
    public void load(final String url, final ImageView imageView, int placeholder) {
        if (placeholder != -1) {
            imageView.setImageResource(placeholder);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    mainHandler.post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (IOException ignored) {
                // the view keeps what it shows
            }
        }).start();
    }
}
