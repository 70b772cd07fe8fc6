package utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import sdk.SdkInit

/**
 * Short toasts on the Application kept by SdkInit, so they need no Activity. A call off the main
 * thread is posted to it.
 */
object ToastUtils {

    fun show(@StringRes resId: Int) {
        show(SdkInit.app.getString(resId))
    }

    fun show(message: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(SdkInit.app, message, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(SdkInit.app, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
