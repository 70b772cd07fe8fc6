/*
 * Stores the Application once at startup so that code without a Context can reach one.
 */
package sdk

import android.app.Application

/**
 * Keeps the Application for the common utilities that need a Context (toasts, resources).
 */
object SdkInit {

    /**
     * Set by init, which BaseApplication.onCreate calls first; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var app: Application
        /**
         * Only init can set it.
         */
        private set

    fun init(app: Application) {
        this.app = app
    }
}
