/*
 * Runs the app's one startup step, which prepares the shared network client through ApiClient.
 */
package manager

import app.network.ApiClient

/**
 * App-wide setup run once from GcApp.onCreate.
 */
object AppManager {

    /**
     * Builds the shared HTTP client and service. ApiClient.service is lateinit, so every gateway
     * request fails until this has run.
     */
    fun init() {
        ApiClient.initialize()
    }
}
