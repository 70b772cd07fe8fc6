/*
 * Stand-in for com.huawei.agconnect.AGConnectInstance (the AppGallery Connect SDK is a
 * cloud-services SDK, not served and not rebuilt here). Only initialize(Context, builder), which
 * GcApp calls; it connects to nothing.
 */
package com.huawei.agconnect;

import android.content.Context;

import androidx.annotation.NonNull;

public final class AGConnectInstance {

    private AGConnectInstance() {
    }

    /**
     * Does nothing: there is no cloud service behind this stand-in.
     */
    public static void initialize(@NonNull Context context, @NonNull AGConnectOptionsBuilder builder) {
    }
}
