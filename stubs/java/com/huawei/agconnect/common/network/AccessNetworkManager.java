/*
 * Stand-in for com.huawei.agconnect.common.network.AccessNetworkManager (the AppGallery Connect
 * SDK is a cloud-services SDK, not served and not rebuilt here). Only getInstance() and
 * setAccessNetwork(boolean), which SplashFragment calls; the flag is kept and nothing else
 * happens.
 */
package com.huawei.agconnect.common.network;

import androidx.annotation.NonNull;

public final class AccessNetworkManager {

    private static final AccessNetworkManager INSTANCE = new AccessNetworkManager();

    private volatile boolean accessNetwork;

    private AccessNetworkManager() {
    }

    @NonNull
    public static AccessNetworkManager getInstance() {
        return INSTANCE;
    }

    public void setAccessNetwork(boolean accessNetwork) {
        // Nothing reads this flag here. In the SDK it decides whether AppGallery Connect services
        // may use the network.
        this.accessNetwork = accessNetwork;
    }
}
