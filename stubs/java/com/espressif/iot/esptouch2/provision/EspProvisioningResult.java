/*
 * Stand-in for the ESP-Touch v2 provisioning result (the ESP-Touch v2 library is not served
 * here). Written from the app's calls: `it.bssid` and `it.address.hostAddress`.
 */
package com.espressif.iot.esptouch2.provision;

import androidx.annotation.NonNull;

import java.net.InetAddress;

/**
 * One device that answered provisioning: its MAC (named bssid, as the app reads it) and the
 * address its answer came from.
 */
public class EspProvisioningResult {

    @NonNull
    private final String bssid;
    @NonNull
    private final InetAddress address;

    public EspProvisioningResult(@NonNull String bssid, @NonNull InetAddress address) {
        this.bssid = bssid;
        this.address = address;
    }

    @NonNull
    public String getBssid() {
        return bssid;
    }

    @NonNull
    public InetAddress getAddress() {
        return address;
    }

    @NonNull
    @Override
    public String toString() {
        return "EspProvisioningResult{bssid=" + bssid + ", address=" + address.getHostAddress() + "}";
    }
}
