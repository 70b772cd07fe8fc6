/*
 * Thin wrappers over android.util.Log: log and info write at info level, while d and debug write
 * at debug level.
 */
package log

import android.content.Context
import android.util.Log

/**
 * The app's one logger; every call goes to android.util.Log.
 */
object AppLog {

    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    /**
     * Tags the message with the context's class name, e.g. GcApp.
     */
    fun log(context: Context, msg: String) {
        // Any Context works; its runtime class gives the tag.
        Log.i(context.javaClass.simpleName, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
