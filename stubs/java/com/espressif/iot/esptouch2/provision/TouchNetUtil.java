/*
 * Stand-in for the ESP-Touch v2 network helpers (the ESP-Touch v2 library is not served here).
 * Written from the app's calls: getSsidString, convertBssid2Bytes, getRawSsidBytesOrElse.
 */
package com.espressif.iot.esptouch2.provision;

import android.net.wifi.WifiInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;

public final class TouchNetUtil {

    /**
     * What WifiInfo.getSSID() gives when the SSID is not known (no connection, or no location
     * permission).
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private TouchNetUtil() {
    }

    /**
     * The SSID without the quotes Android puts around a UTF-8 SSID; "" when there is none or it is
     * unknown. A non-UTF-8 SSID comes back as Android gives it (hex digits, no quotes).
     */
    @NonNull
    public static String getSsidString(@Nullable WifiInfo info) {
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (isQuoted(ssid)) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * "aa:bb:cc:dd:ee:ff" (':' or '-' between the bytes, any case) to its 6 bytes.
     *
     * @throws IllegalArgumentException when the text is not a MAC address
     */
    @NonNull
    public static byte[] convertBssid2Bytes(@NonNull String bssid) {
        String[] parts = bssid.split("[:-]");
        if (parts.length != 6) {
            throw new IllegalArgumentException("not a BSSID: " + bssid);
        }
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            if (parts[i].length() != 2) {
                throw new IllegalArgumentException("not a BSSID: " + bssid);
            }
            try {
                bytes[i] = (byte) Integer.parseInt(parts[i], 16);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("not a BSSID: " + bssid, e);
            }
        }
        return bytes;
    }

    /**
     * The SSID's raw bytes as far as the public WifiInfo API tells them: the UTF-8 bytes of a
     * quoted SSID, or the decoded bytes of a non-UTF-8 SSID that Android reports as hex digits.
     * [orElse] when the SSID is missing, unknown or empty.
     */
    @NonNull
    public static byte[] getRawSsidBytesOrElse(@Nullable WifiInfo info, @NonNull byte[] orElse) {
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.isEmpty() || UNKNOWN_SSID.equals(ssid)) {
            return orElse;
        }
        if (isQuoted(ssid)) {
            byte[] bytes = ssid.substring(1, ssid.length() - 1).getBytes(StandardCharsets.UTF_8);
            return bytes.length == 0 ? orElse : bytes;
        }
        byte[] hex = decodeHex(ssid);
        return hex == null || hex.length == 0 ? orElse : hex;
    }

    private static boolean isQuoted(@NonNull String ssid) {
        return ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"");
    }

    @Nullable
    private static byte[] decodeHex(@NonNull String text) {
        String digits = text.startsWith("0x") || text.startsWith("0X") ? text.substring(2) : text;
        if (digits.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
