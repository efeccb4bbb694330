/*
 * Replacement of the personal utility library's NavBar, which can't be had: a bar with a title.
 * The layout's android:text is a key given to the translator; views declared inside it follow the title.
 */
package com.carlosefonseca.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jetbrains.annotations.Nullable;

public class NavBar extends LinearLayout {
    private static Translator sTranslator;
    private final TextView mTitle;

    public interface Translator {
        String translate(String s);
    }

    public static void setTranslator(Translator translator) {
        sTranslator = translator;
    }

    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTitle.setPadding(24, 24, 24, 24);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        String key = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        if (key != null) setTitle(sTranslator != null ? sTranslator.translate(key) : key);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    public void setTypeface(@Nullable Typeface typeface) {
        mTitle.setTypeface(typeface);
    }
}
