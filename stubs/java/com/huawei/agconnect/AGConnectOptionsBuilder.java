/*
 * Stand-in for com.huawei.agconnect.AGConnectOptionsBuilder (the AppGallery Connect SDK is a
 * cloud-services SDK, not served and not rebuilt here). Only the setters GcApp calls; it keeps
 * the values and talks to no service.
 */
package com.huawei.agconnect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public class AGConnectOptionsBuilder {

    @Nullable
    private String clientId;
    @Nullable
    private String clientSecret;
    @Nullable
    private String apiKey;
    @Nullable
    private String cpId;
    @Nullable
    private String productId;
    @Nullable
    private String appId;

    /**
     * The configuration file is not read: the stream is closed at once so it does not leak.
     */
    @NonNull
    public AGConnectOptionsBuilder setInputStream(@Nullable InputStream input) {
        // The library reads the AppGallery Connect settings from this stream. None of them are
        // taken here, so only the setters below set anything.
        if (input != null) {
            try {
                input.close();
            } catch (IOException ignored) {
                // Nothing was read from it; a failed close changes nothing.
            }
        }
        return this;
    }

    @NonNull
    public AGConnectOptionsBuilder setClientId(@Nullable String clientId) {
        this.clientId = clientId;
        return this;
    }

    @NonNull
    public AGConnectOptionsBuilder setClientSecret(@Nullable String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }

    @NonNull
    public AGConnectOptionsBuilder setApiKey(@Nullable String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    @NonNull
    public AGConnectOptionsBuilder setCPId(@Nullable String cpId) {
        this.cpId = cpId;
        return this;
    }

    @NonNull
    public AGConnectOptionsBuilder setProductId(@Nullable String productId) {
        this.productId = productId;
        return this;
    }

    @NonNull
    public AGConnectOptionsBuilder setAppId(@Nullable String appId) {
        this.appId = appId;
        return this;
    }
}
