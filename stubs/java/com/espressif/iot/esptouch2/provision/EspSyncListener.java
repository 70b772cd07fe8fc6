/*
 * Stand-in for the ESP-Touch v2 sync listener (the ESP-Touch v2 library is not served here);
 * given to com.espressif.iot.esptouch2.provision.EspProvisioner.startSync. Written from the
 * app's calls: provision.ProvisionResultListener implements it.
 */
package com.espressif.iot.esptouch2.provision;

import androidx.annotation.Nullable;

/**
 * Sync events of one startSync run, delivered on the sync thread in this order: onStart, onError
 * if the network failed (the sync then ends), onStop. stopSync may be called from onError.
 */
public interface EspSyncListener {

    void onStart();

    void onStop();

    void onError(@Nullable Exception e);
}
