/*
 * Stand-in for the ESP-Touch v2 provisioner's implementation behind EspProvisioner (the ESP-Touch
 * v2 library is not served here). Written from the calls the app makes through EspProvisioner:
 * startProvisioning, stopProvisioning, startSync, stopSync, close. It does the real work over
 * UDP, with its own small datagram format, against one provisioning target (the gateway device
 * stand-in in tests), never a broadcast address.
 *
 * Datagrams are UTF-8 JSON objects, one per datagram; byte fields are lower-case hex, and a field
 * that is null in the request is left out:
 *   request (every 500 ms):  {"type":"provision","ssid":"..","bssid":"..","password":"..",
 *                             "reservedData":"..","aesKey":".."}
 *   sync (every 100 ms):     {"type":"sync"}
 *   device answer:           {"type":"response","mac":"aa:bb:cc:dd:ee:ff"}
 * The target is the system property esptouch.target.host (default 127.0.0.1) and
 * esptouch.target.port (default 18266), read at each start.
 */
package com.espressif.iot.esptouch2.provision;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Provisioning and sync each run on a thread of their own. The callbacks come on that thread;
 * the stop methods wait for it to end (unless called from it), so when they return the last
 * callback, onStop, has been delivered and the socket is closed.
 */
public class EspProvisionerImpl implements IEspProvisioner {

    public static final String TARGET_HOST_PROPERTY = "esptouch.target.host";
    public static final String TARGET_PORT_PROPERTY = "esptouch.target.port";
    public static final String DEFAULT_TARGET_HOST = "127.0.0.1";
    public static final int DEFAULT_TARGET_PORT = 18266;

    private static final long PROVISION_INTERVAL_MS = 500;
    private static final long SYNC_INTERVAL_MS = 100;
    private static final int RECEIVE_TIMEOUT_MS = 100;
    private static final long JOIN_TIMEOUT_MS = 2000;

    @Nullable
    private Worker provisionWorker;
    @Nullable
    private Worker syncWorker;

    /**
     * The context is taken for the callers' sake; the provisioner does not need it.
     */
    public EspProvisionerImpl(@NonNull Context context) {
    }

    /**
     * Stops a provisioning still running, then sends the request to the target every 500 ms until
     * stopProvisioning or close. Each device that answers is reported once.
     */
    public void startProvisioning(@NonNull EspProvisioningRequest request,
                                  @Nullable EspProvisioningListener callback) {
        stopProvisioning();
        Worker worker = new ProvisionWorker(encodeRequest(request), callback);
        synchronized (this) {
            provisionWorker = worker;
        }
        worker.start();
    }

    public void stopProvisioning() {
        Worker worker;
        synchronized (this) {
            worker = provisionWorker;
            provisionWorker = null;
        }
        if (worker != null) {
            worker.finish();
        }
    }

    /**
     * Stops a sync still running, then sends a sync datagram to the target every 100 ms until
     * stopSync or close. A network error goes to the listener's onError and ends the sync.
     */
    public void startSync(@Nullable EspSyncListener listener) {
        stopSync();
        Worker worker = new SyncWorker(listener);
        synchronized (this) {
            syncWorker = worker;
        }
        worker.start();
    }

    public void stopSync() {
        Worker worker;
        synchronized (this) {
            worker = syncWorker;
            syncWorker = null;
        }
        if (worker != null) {
            worker.finish();
        }
    }

    /**
     * Stops provisioning and sync. The provisioner may be started again afterwards.
     */
    @Override
    public void close() {
        stopProvisioning();
        stopSync();
    }

    @NonNull
    private static InetSocketAddress resolveTarget() throws IOException {
        String host = System.getProperty(TARGET_HOST_PROPERTY, DEFAULT_TARGET_HOST);
        int port = DEFAULT_TARGET_PORT;
        String portText = System.getProperty(TARGET_PORT_PROPERTY);
        if (portText != null) {
            try {
                port = Integer.parseInt(portText.trim());
            } catch (NumberFormatException e) {
                throw new IOException("bad " + TARGET_PORT_PROPERTY + ": " + portText, e);
            }
        }
        return new InetSocketAddress(InetAddress.getByName(host), port);
    }

    @NonNull
    private static byte[] encodeRequest(@NonNull EspProvisioningRequest request) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "provision");
        putHex(json, "ssid", request.ssid);
        putHex(json, "bssid", request.bssid);
        putHex(json, "password", request.password);
        putHex(json, "reservedData", request.reservedData);
        putHex(json, "aesKey", request.aesKey);
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void putHex(@NonNull JsonObject json, @NonNull String name, @Nullable byte[] bytes) {
        if (bytes == null) {
            return;
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        json.addProperty(name, hex.toString());
    }

    /**
     * The device's MAC from an answer datagram, or null when it is not an answer.
     */
    @Nullable
    private static String decodeAnswer(@NonNull DatagramPacket packet) {
        try {
            String text = new String(packet.getData(), packet.getOffset(), packet.getLength(),
                    StandardCharsets.UTF_8);
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject json = element.getAsJsonObject();
            JsonElement type = json.get("type");
            JsonElement mac = json.get("mac");
            if (type == null || !type.isJsonPrimitive() || !"response".equals(type.getAsString())
                    || mac == null || !mac.isJsonPrimitive()) {
                return null;
            }
            String value = mac.getAsString().trim();
            return value.isEmpty() ? null : value;
        } catch (RuntimeException e) {
            // Not JSON, or not the expected shape: not an answer.
            return null;
        }
    }

    /**
     * A thread with a socket that finish() stops: it clears the running flag, closes the socket
     * to wake a blocked receive, and waits for the thread unless it is that thread. The loops
     * never block longer than 100 ms, so the wait is short.
     */
    private abstract static class Worker extends Thread {
        protected volatile boolean running = true;
        @Nullable
        private volatile DatagramSocket socket;

        Worker(@NonNull String name) {
            super(name);
            setDaemon(true);
        }

        @NonNull
        protected DatagramSocket openSocket() throws IOException {
            DatagramSocket opened = new DatagramSocket();
            socket = opened;
            if (!running) {
                // finish() ran before the socket existed.
                opened.close();
            }
            return opened;
        }

        void finish() {
            running = false;
            DatagramSocket current = socket;
            if (current != null) {
                current.close();
            }
            if (Thread.currentThread() != this) {
                try {
                    join(JOIN_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private static final class ProvisionWorker extends Worker {
        private final byte[] payload;
        @Nullable
        private final EspProvisioningListener callback;

        ProvisionWorker(@NonNull byte[] payload, @Nullable EspProvisioningListener callback) {
            super("EspProvisionerImpl-provision");
            this.payload = payload;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.onStart();
            }
            try (DatagramSocket socket = openSocket()) {
                InetSocketAddress target = resolveTarget();
                socket.setSoTimeout(RECEIVE_TIMEOUT_MS);
                DatagramPacket request = new DatagramPacket(payload, payload.length, target);
                DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
                Set<String> answered = new HashSet<>();
                long nextSend = System.nanoTime();
                while (running) {
                    if (System.nanoTime() - nextSend >= 0) {
                        socket.send(request);
                        nextSend = System.nanoTime() + PROVISION_INTERVAL_MS * 1_000_000L;
                    }
                    answer.setLength(1024);
                    try {
                        socket.receive(answer);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    String mac = decodeAnswer(answer);
                    if (mac != null && answered.add(mac.toLowerCase(Locale.ROOT))
                            && running && callback != null) {
                        callback.onResponse(new EspProvisioningResult(mac, answer.getAddress()));
                    }
                }
            } catch (IOException e) {
                // After finish() the closed socket throws; that is the stop, not an error.
                if (running) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            } finally {
                running = false;
                if (callback != null) {
                    callback.onStop();
                }
            }
        }
    }

    private static final class SyncWorker extends Worker {
        private static final byte[] SYNC = "{\"type\":\"sync\"}".getBytes(StandardCharsets.UTF_8);
        @Nullable
        private final EspSyncListener listener;

        SyncWorker(@Nullable EspSyncListener listener) {
            super("EspProvisionerImpl-sync");
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onStart();
            }
            try (DatagramSocket socket = openSocket()) {
                DatagramPacket sync = new DatagramPacket(SYNC, SYNC.length, resolveTarget());
                while (running) {
                    socket.send(sync);
                    try {
                        Thread.sleep(SYNC_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            } catch (IOException e) {
                if (running) {
                    // Cleared first, so a listener that calls stopSync here does not wait on
                    // this thread.
                    running = false;
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            } finally {
                running = false;
                if (listener != null) {
                    listener.onStop();
                }
            }
        }
    }
}
