/*
 * Wraps an EspProvisionerImpl behind IEspProvisioner. The constructor builds the one core from the
 * context, and provisioning, sync, stop and close all pass straight to it with the same arguments.
 */
package com.espressif.iot.esptouch2.provision;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Every call is forwarded unchanged to one EspProvisionerImpl created with the context.
 */
public class EspProvisioner implements IEspProvisioner {

    /**
     * Final and set once, so every call on this wrapper reaches the same core.
     */
    private final EspProvisionerImpl core;

    public EspProvisioner(Context context) {
        core = new EspProvisionerImpl(context);
    }

    public void startProvisioning(@NonNull EspProvisioningRequest request,
                                  @Nullable EspProvisioningListener callback) {
        core.startProvisioning(request, callback);
    }

    public void startSync(@Nullable EspSyncListener listener) {
        core.startSync(listener);
    }

    public void stopProvisioning() {
        core.stopProvisioning();
    }

    /**
     * Closing is part of IEspProvisioner and is delegated to the core.
     */
    @Override
    public void close() {
        core.close();
    }

    public void stopSync() {
        core.stopSync();
    }

}
