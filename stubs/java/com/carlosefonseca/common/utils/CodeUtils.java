/* Replacement of the personal utility library's CodeUtils, which can't be had. */
package com.carlosefonseca.common.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import org.jetbrains.annotations.Nullable;

public final class CodeUtils {

    private CodeUtils() {
    }

    public static String getTag(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    /** Null-safe equality. */
    public static boolean equals(@Nullable Object a, @Nullable Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public interface RunnableWithView<V extends View> {
        void run(V view);
    }

    /** Runs once, after the view's next layout. */
    public static <V extends View> void runOnGlobalLayout(final V view, final RunnableWithView<V> runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                runnable.run(view);
            }
        });
    }
}
