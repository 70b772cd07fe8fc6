/*
 * Debounces clicks per view by comparing elapsed real time with the last click it let through.
 */
package listener

import android.os.SystemClock
import android.view.View

/**
 * Wraps a click listener and drops a click that comes within [MIN_INTERVAL_MS] of the previous
 * one passed on by this wrapper, so a double tap runs the action once. Each wrapper keeps its own
 * time: wrappers on different views do not block each other.
 */
class ClickListenerWrapper(private val listener: View.OnClickListener) : View.OnClickListener {

    private var lastClickTime: Long? = null

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        // A dropped click does not update lastClickTime. Example: taps at 0, 300 and 600 ms run at
        // 0 and 600 ms.
        if (last != null && now - last < MIN_INTERVAL_MS) {
            return
        }
        lastClickTime = now
        listener.onClick(v)
    }

    private companion object {
        const val MIN_INTERVAL_MS = 500L
    }
}
