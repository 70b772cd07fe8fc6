/*
 * Stand-in for com.dc.spannablehelper.ChangeItem (the SpannableHelper library is not served
 * here). Written from the app's calls only: ChangeItem(text, Type.COLOR, color, clickable).
 */
package com.dc.spannablehelper;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * A piece of text to restyle wherever it occurs in the full text, with its colour and whether a
 * tap on it reaches the TextClickListener.
 */
public class ChangeItem {

    public enum Type {
        COLOR
    }

    @NonNull
    final String text;
    @NonNull
    final Type type;
    @ColorInt
    final int color;
    final boolean clickable;

    public ChangeItem(@NonNull String text, @NonNull Type type, @ColorInt int color, boolean clickable) {
        this.text = text;
        this.type = type;
        this.color = color;
        this.clickable = clickable;
    }
}
