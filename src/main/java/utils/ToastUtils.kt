/*
 * Short toasts shown through SdkInit.app; the resource overload resolves its string first and
 * hands it to the String overload.
 */
package utils

import android.widget.Toast
import androidx.annotation.StringRes
import sdk.SdkInit

/**
 * Short toasts on the Application kept by SdkInit, so they need no Activity.
 */
object ToastUtils {

    fun show(@StringRes resId: Int) {
        show(SdkInit.app.getString(resId))
    }

    fun show(message: String) {
        Toast.makeText(SdkInit.app, message, Toast.LENGTH_SHORT).show()
    }
}
