/*
 * Stand-in for com.dc.spannablehelper.SpannableHelper (the library is not served here). Written
 * from the app's calls only: with(TextView, String), addChangeItem, setTextClickListener, build.
 */
package com.dc.spannablehelper;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours every occurrence of each item's text in the full text, makes the clickable items
 * report their text to the listener, and sets the result on the TextView in build().
 */
public class SpannableHelper {

    private final TextView textView;
    private final String text;
    private final List<ChangeItem> items = new ArrayList<>();
    @Nullable
    private TextClickListener listener;

    private SpannableHelper(@NonNull TextView textView, @NonNull String text) {
        this.textView = textView;
        this.text = text;
    }

    @NonNull
    public static SpannableHelper with(@NonNull TextView textView, @NonNull String text) {
        return new SpannableHelper(textView, text);
    }

    @NonNull
    public SpannableHelper addChangeItem(@NonNull ChangeItem item) {
        items.add(item);
        return this;
    }

    @NonNull
    public SpannableHelper setTextClickListener(@Nullable TextClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void build() {
        SpannableString spannable = new SpannableString(text);
        boolean anyClickable = false;
        for (ChangeItem item : items) {
            if (item.text.isEmpty()) {
                continue;
            }
            int start = text.indexOf(item.text);
            while (start >= 0) {
                int end = start + item.text.length();
                if (item.type == ChangeItem.Type.COLOR) {
                    spannable.setSpan(new ForegroundColorSpan(item.color), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (item.clickable) {
                    spannable.setSpan(new ItemClickSpan(item), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    anyClickable = true;
                }
                start = text.indexOf(item.text, end);
            }
        }
        textView.setText(spannable);
        if (anyClickable) {
            // Without a LinkMovementMethod a TextView does not pass taps to its ClickableSpans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    private class ItemClickSpan extends ClickableSpan {
        private final ChangeItem item;

        ItemClickSpan(@NonNull ChangeItem item) {
            this.item = item;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onTextClick(item.text);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Keeps the item's colour instead of the link colour, without an underline.
            if (item.type == ChangeItem.Type.COLOR) {
                ds.setColor(item.color);
            }
            ds.setUnderlineText(false);
        }
    }
}
