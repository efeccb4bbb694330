/* Replacement of the personal utility library's ImageUtils, which can't be had. */
package com.carlosefonseca.common.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.carlosefonseca.common.CFApp;

import org.jetbrains.annotations.Nullable;

public final class ImageUtils {

    private ImageUtils() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        return CFApp.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(int dp) {
        return Math.round(dp * getDisplayMetrics().density);
    }

    /** Draws the text centred on the canvas, as large as fits. */
    public static void placeTextFillingCanvas(Canvas canvas, String text, int color, @Nullable Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(100);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float scale = Math.min(canvas.getWidth() / (float) Math.max(1, bounds.width()),
                               canvas.getHeight() / (float) Math.max(1, bounds.height()));
        paint.setTextSize(100 * scale);
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, (canvas.getWidth() - bounds.width()) / 2f - bounds.left,
                        (canvas.getHeight() - bounds.height()) / 2f - bounds.top, paint);
    }
}
