/*
 * Stand-in for com.dc.spannablehelper.TextClickListener (the SpannableHelper library is not
 * served here). Written from the app's calls only.
 */
package com.dc.spannablehelper;

import androidx.annotation.NonNull;

/**
 * Told the text of the clickable item that was tapped.
 */
public interface TextClickListener {

    void onTextClick(@NonNull String clickContent);
}
