/* Replacement of the personal utility library's TypeFaceManager, which can't be had: fonts from assets/fonts/<name>.ttf, cached. */
package com.carlosefonseca.common.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.carlosefonseca.common.CFApp;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class TypeFaceManager {
    private static final Map<Enum, Typeface> CACHE = new HashMap<>();

    private TypeFaceManager() {
    }

    /** Null (the default typeface) for a null font. */
    @Nullable
    public static Typeface getTypeFace(@Nullable Enum font) {
        if (font == null) return null;
        Typeface typeface = CACHE.get(font);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(CFApp.getContext().getAssets(), "fonts/" + font.name() + ".ttf");
            CACHE.put(font, typeface);
        }
        return typeface;
    }

    public static void setTypeFace(@Nullable Enum font, TextView textView) {
        if (font != null) textView.setTypeface(getTypeFace(font));
    }
}
