/*
 * Hides the soft keyboard for an Activity, using the focused view or else the window's decor view,
 * and does nothing when neither the input service nor a view is available.
 */
package utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /**
     * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
     */
    fun hide(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
