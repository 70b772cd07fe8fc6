/*
 * Stand-in for the ESP-Touch v2 provisioning callback (the ESP-Touch v2 library is not served
 * here); used by com.espressif.iot.esptouch2.provision.EspProvisioner. Written from the app's
 * calls: GatewayViewModel implements it.
 */
package com.espressif.iot.esptouch2.provision;

import androidx.annotation.Nullable;

/**
 * Provisioning events of one startProvisioning run, delivered on the provisioner's background
 * thread in this order: onStart, onResponse once per device that answered, onError if the
 * network failed, onStop.
 */
public interface EspProvisioningListener {

    void onStart();

    void onResponse(@Nullable EspProvisioningResult result);

    void onStop();

    void onError(@Nullable Exception e);
}
