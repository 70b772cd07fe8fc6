/*
 * Stand-in for the ESP-Touch v2 provisioning request (the ESP-Touch v2 library is not served
 * here). Written from the app's calls: Builder(Context) with setSSID, setBSSID, setReservedData,
 * setAESKey, setPassword, build(); passed between screens as a Parcelable navigation argument and
 * sent by EspProvisioner.
 */
package com.espressif.iot.esptouch2.provision;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the device needs to join the Wi-Fi network: raw SSID bytes, the access point's BSSID,
 * the password, optional reserved (custom) data and an optional AES key. Each is null when not
 * set.
 */
public class EspProvisioningRequest implements Parcelable {

    @Nullable
    public final byte[] ssid;
    @Nullable
    public final byte[] bssid;
    @Nullable
    public final byte[] password;
    @Nullable
    public final byte[] reservedData;
    @Nullable
    public final byte[] aesKey;

    private EspProvisioningRequest(@Nullable byte[] ssid, @Nullable byte[] bssid,
                                   @Nullable byte[] password, @Nullable byte[] reservedData,
                                   @Nullable byte[] aesKey) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.reservedData = reservedData;
        this.aesKey = aesKey;
    }

    protected EspProvisioningRequest(@NonNull Parcel in) {
        ssid = in.createByteArray();
        bssid = in.createByteArray();
        password = in.createByteArray();
        reservedData = in.createByteArray();
        aesKey = in.createByteArray();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeByteArray(ssid);
        dest.writeByteArray(bssid);
        dest.writeByteArray(password);
        dest.writeByteArray(reservedData);
        dest.writeByteArray(aesKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EspProvisioningRequest> CREATOR = new Creator<EspProvisioningRequest>() {
        @Override
        public EspProvisioningRequest createFromParcel(Parcel in) {
            return new EspProvisioningRequest(in);
        }

        @Override
        public EspProvisioningRequest[] newArray(int size) {
            return new EspProvisioningRequest[size];
        }
    };

    /**
     * The password and the AES key are left out, so the request can be logged.
     */
    @NonNull
    @Override
    public String toString() {
        return "EspProvisioningRequest{ssid=" + length(ssid) + " bytes, bssid=" + length(bssid)
                + " bytes, reservedData=" + length(reservedData) + " bytes}";
    }

    private static int length(@Nullable byte[] bytes) {
        return bytes == null ? 0 : bytes.length;
    }

    @Nullable
    private static byte[] copy(@Nullable byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }

    public static class Builder {
        @Nullable
        private byte[] ssid;
        @Nullable
        private byte[] bssid;
        @Nullable
        private byte[] password;
        @Nullable
        private byte[] reservedData;
        @Nullable
        private byte[] aesKey;

        /**
         * The context is taken for the callers' sake; the request does not need it.
         */
        public Builder(@NonNull Context context) {
        }

        @NonNull
        public Builder setSSID(@Nullable byte[] ssid) {
            this.ssid = copy(ssid);
            return this;
        }

        @NonNull
        public Builder setBSSID(@Nullable byte[] bssid) {
            this.bssid = copy(bssid);
            return this;
        }

        @NonNull
        public Builder setPassword(@Nullable byte[] password) {
            this.password = copy(password);
            return this;
        }

        @NonNull
        public Builder setReservedData(@Nullable byte[] reservedData) {
            this.reservedData = copy(reservedData);
            return this;
        }

        @NonNull
        public Builder setAESKey(@Nullable byte[] aesKey) {
            this.aesKey = copy(aesKey);
            return this;
        }

        @NonNull
        public EspProvisioningRequest build() {
            return new EspProvisioningRequest(ssid, bssid, password, reservedData, aesKey);
        }
    }
}
