/*
 * Adding 0.5 before truncating rounds the result: 3dp at density 1.5 is 4.5, which gives 5.
 */
package utils

import android.content.Context

object SizeUtil {

    /**
     * Converts dp to whole pixels at the screen density, rounding to the nearest pixel.
     */
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
