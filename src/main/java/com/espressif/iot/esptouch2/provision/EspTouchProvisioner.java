package com.espressif.iot.esptouch2.provision;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import provisioning.ProvisionCallback;
import provisioning.ProvisionerApi;
import provisioning.ResultListener;

/**
 * Every call is forwarded unchanged to one ProvisionerCore created with the context.
 */
public class EspTouchProvisioner implements ProvisionerApi {

    private final ProvisionerCore core;

    public EspTouchProvisioner(Context context) {
        core = new ProvisionerCore(context);
    }

    public void startProvisioning(@NonNull EspProvisioningRequest request,
                                  @Nullable ProvisionCallback callback) {
        core.start(request, callback);
    }

    public void setResultListener(@Nullable ResultListener listener) {
        core.setListener(listener);
    }

    public void stopProvisioning() {
        core.stop();
    }

    /**
     * Closing is part of ProvisionerApi and is delegated to the core.
     */
    @Override
    public void close() {
        core.close();
    }

    public void cancel() {
        core.cancel();
    }

}
