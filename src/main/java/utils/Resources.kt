/*
 * Top-level string and drawable look-ups resolved against SdkInit.app, so results follow the
 * Application's resources and theme rather than any Activity's.
 */
package utils

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import sdk.SdkInit

/**
 * Resource look-ups on the Application kept by SdkInit, for classes without a Context of their own.
 */
fun getString(@StringRes resId: Int): String = SdkInit.app.getString(resId)

fun getDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(SdkInit.app, resId)
