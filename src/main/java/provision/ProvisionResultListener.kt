/*
 * Logs a provisioner's sync start, stop and error, and stops the sync when it fails.
 */
package provision

import android.util.Log
import com.espressif.iot.esptouch2.provision.EspProvisioner
import com.espressif.iot.esptouch2.provision.EspSyncListener

/**
 * Sync listener for [provisioner]: an error stops that provisioner's sync.
 */
class ProvisionResultListener(private val provisioner: EspProvisioner) : EspSyncListener {

    override fun onStart() {
        Log.d(TAG, "sync started")
    }

    override fun onStop() {
        Log.d(TAG, "sync stopped")
    }

    override fun onError(e: Exception?) {
        Log.w(TAG, "sync failed, stopping it", e)
        // Stops the same provisioner it was built with; the listener holds no other state.
        provisioner.stopSync()
    }

    private companion object {
        const val TAG = "ProvisionResultListener"
    }
}
