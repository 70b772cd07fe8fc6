/*
 * Stand-in for the ESP-Touch v2 provisioner interface (the ESP-Touch v2 library is not served
 * here). Written from the app's calls: EspProvisioner and EspProvisionerImpl implement it.
 */
package com.espressif.iot.esptouch2.provision;

import java.io.Closeable;

public interface IEspProvisioner extends Closeable {

    /**
     * Stops whatever the provisioner runs and releases its sockets; calling it again does nothing.
     */
    @Override
    void close();
}
