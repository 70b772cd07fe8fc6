/*
 * Stand-in for the gateway device (and its firmware server), which is not rebuilt: a program of
 * its own on the test class path only, never in the app. It answers the provisioning datagrams of
 * com.espressif.iot.esptouch2.provision.EspProvisioner with its MAC (UDP, 127.0.0.1, port from
 * esptouch.target.port, default 18266), and serves over HTTP on 127.0.0.1 port 80 what
 * app.network.GcService calls, keeping its config in memory:
 *   GET  /hello                                -> {"mac","model","version"}
 *   POST /set {"action","requestId",..}        -> GetConfig, SetConfig, ReBoot, ClrConfig, Upgrade
 *   GET  /download/thingoo/{prefix}/{model}/versions -> {"versions":[..]} (the firmware server,
 *                                                 reached as firmware.example via the hosts file)
 *
 * Run on its own:  java -cp <test classes>:<gson jar> device.GatewayDevice [httpPort [udpPort]]
 * In tests:        GatewayDevice device = new GatewayDevice().start(); ... device.reset(); ...
 *                  device.close();
 */
package device;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * One gateway. All state is guarded by this object; the getters return copies. start() binds
 * both sockets (failing with the IOException if a port is taken), close() releases them and
 * may be followed by start() again. reset() brings every piece of state back to how a new
 * instance has it, without restarting.
 */
public class GatewayDevice implements AutoCloseable {

    public static final int DEFAULT_HTTP_PORT = 80;
    public static final int DEFAULT_UDP_PORT = 18266;
    public static final String DEFAULT_MAC = "24:0a:c4:5e:8f:10";
    public static final String DEFAULT_MODEL = "TG-GW01";
    public static final String DEFAULT_VERSION = "1.0.0";
    public static final List<String> DEFAULT_VERSIONS =
            List.of("1.2.0", "1.1.0", DEFAULT_VERSION);

    /** The config sections, as ConfigResponse names them. */
    private static final List<String> SECTIONS =
            List.of("common", "http", "mqtt", "other", "scan", "wifi");
    private static final String VERSIONS_PREFIX = "/download/thingoo/";
    private static final String VERSIONS_SUFFIX = "/versions";

    private final Gson gson = new Gson();
    private final int requestedHttpPort;
    private final int requestedUdpPort;

    private HttpServer server;
    private DatagramSocket udpSocket;
    private Thread udpThread;

    private String mac;
    private String model;
    private String version;
    private List<String> versions;
    private JsonObject config;
    private int failureStatus;
    private final List<String> actions = new ArrayList<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final List<JsonObject> provisionRequests = new ArrayList<>();
    private String lastUpgrade;

    /**
     * HTTP on port 80 (ApiClient's fixed port), UDP on esptouch.target.port or 18266.
     */
    public GatewayDevice() {
        this(DEFAULT_HTTP_PORT, Integer.getInteger("esptouch.target.port", DEFAULT_UDP_PORT));
    }

    /**
     * Other ports, for running the device on its own; 0 takes a free port (see httpPort()).
     */
    public GatewayDevice(int httpPort, int udpPort) {
        this.requestedHttpPort = httpPort;
        this.requestedUdpPort = udpPort;
        reset();
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_HTTP_PORT;
        int udpPort = args.length > 1 ? Integer.parseInt(args[1])
                : Integer.getInteger("esptouch.target.port", DEFAULT_UDP_PORT);
        GatewayDevice device = new GatewayDevice(httpPort, udpPort).start();
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            device.close();
            stopped.countDown();
        }));
        System.out.println("Gateway device " + device.mac() + " (" + device.model() + " "
                + device.version() + "): HTTP 127.0.0.1:" + device.httpPort()
                + ", provisioning UDP 127.0.0.1:" + device.udpPort() + ". Ctrl-C stops it.");
        stopped.await();
    }

    // ---- lifecycle -------------------------------------------------------------------------

    public synchronized GatewayDevice start() throws IOException {
        if (server != null) {
            return this;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(loopback, requestedUdpPort));
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, requestedHttpPort), 0);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        http.createContext("/", this::handle);
        // No executor: exchanges are handled one at a time on the server's own thread.
        http.start();
        server = http;
        udpSocket = socket;
        udpThread = new Thread(() -> receiveDatagrams(socket), "GatewayDevice-udp");
        udpThread.setDaemon(true);
        udpThread.start();
        return this;
    }

    @Override
    public void close() {
        HttpServer http;
        DatagramSocket socket;
        Thread thread;
        synchronized (this) {
            http = server;
            socket = udpSocket;
            thread = udpThread;
            server = null;
            udpSocket = null;
            udpThread = null;
        }
        if (http != null) {
            http.stop(0);
        }
        if (socket != null) {
            socket.close();
        }
        if (thread != null) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Same as close(). */
    public void stop() {
        close();
    }

    /**
     * Identity, firmware list and config back to the defaults; received actions, requests,
     * provisioning datagrams, last upgrade and the failure status cleared.
     */
    public synchronized void reset() {
        mac = DEFAULT_MAC;
        model = DEFAULT_MODEL;
        version = DEFAULT_VERSION;
        versions = new ArrayList<>(DEFAULT_VERSIONS);
        config = defaultConfig();
        failureStatus = 0;
        actions.clear();
        requests.clear();
        provisionRequests.clear();
        lastUpgrade = null;
    }

    // ---- for tests -------------------------------------------------------------------------

    public synchronized int httpPort() {
        return server == null ? requestedHttpPort : server.getAddress().getPort();
    }

    public synchronized int udpPort() {
        return udpSocket == null ? requestedUdpPort : udpSocket.getLocalPort();
    }

    public synchronized String mac() {
        return mac;
    }

    public synchronized String model() {
        return model;
    }

    public synchronized String version() {
        return version;
    }

    /** What /hello reports and the provisioning answer carries. */
    public synchronized GatewayDevice setIdentity(String mac, String model, String version) {
        this.mac = mac;
        this.model = model;
        this.version = version;
        return this;
    }

    /** The firmware server's list for this device's model; empty gives {"versions":[]}. */
    public synchronized GatewayDevice setVersions(List<String> versions) {
        this.versions = new ArrayList<>(versions);
        return this;
    }

    /**
     * Non-zero: /hello and /set answer with this HTTP status and {"code","message"} (the action
     * is still recorded, nothing is applied). 0 (the default) answers normally.
     */
    public synchronized GatewayDevice setFailureStatus(int httpStatus) {
        this.failureStatus = httpStatus;
        return this;
    }

    /** One stored section, e.g. section("other").get("led_on").getAsInt(). */
    public synchronized JsonObject section(String name) {
        JsonObject section = config.getAsJsonObject(name);
        return section == null ? new JsonObject() : section.deepCopy();
    }

    /** The action names received on /set, oldest first (unknown ones too). */
    public synchronized List<String> actions() {
        return new ArrayList<>(actions);
    }

    /** The bodies received on /set, oldest first. */
    public synchronized List<JsonObject> requests() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject request : requests) {
            copy.add(request.deepCopy());
        }
        return copy;
    }

    /** The param of the last Upgrade, or null. */
    public synchronized String lastUpgrade() {
        return lastUpgrade;
    }

    /** The provisioning datagrams received, decoded (see EspProvisionerImpl for the format). */
    public synchronized List<JsonObject> provisionRequests() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject request : provisionRequests) {
            copy.add(request.deepCopy());
        }
        return copy;
    }

    // ---- defaults --------------------------------------------------------------------------

    /**
     * Values the app's MQTT and HTTP forms accept as they are: upload interval in 1..20, scan
     * interval and window in 10..10000 with the window not larger, qos an index of times_list.
     */
    private static JsonObject defaultConfig() {
        JsonObject common = new JsonObject();
        common.addProperty("protocol", "mqtt");
        common.addProperty("regex_mac", "");
        common.addProperty("regex_raw", "");
        common.addProperty("rssi", -80);
        common.addProperty("upload_interval", 5);

        JsonObject http = new JsonObject();
        http.addProperty("auth_type", "None");
        http.addProperty("http_url", "http://iot.server.example:8080/upload");
        http.addProperty("password", "");
        http.addProperty("use_ssl", 0);
        http.addProperty("username", "");

        JsonObject mqtt = new JsonObject();
        mqtt.addProperty("keepalive", 60);
        mqtt.addProperty("lwt_msg", "offline");
        mqtt.addProperty("mqtt_url", "mqtt://iot.broker.example:1883");
        mqtt.addProperty("password", "");
        mqtt.addProperty("publish_topic", "gateway/up");
        mqtt.addProperty("qos", 0);
        mqtt.addProperty("response_topic", "gateway/response");
        mqtt.addProperty("subscribe_topic", "gateway/down");
        mqtt.addProperty("use_ssl", 0);
        mqtt.addProperty("username", "");

        JsonObject other = new JsonObject();
        other.addProperty("led_on", 1);
        other.addProperty("timeserver", "pool.ntp.org");
        other.addProperty("timezone", "CST-8");

        JsonObject scan = new JsonObject();
        scan.addProperty("filter_duplicates", 1);
        scan.addProperty("itvl", 100);
        scan.addProperty("passive", 0);
        scan.addProperty("window", 50);

        JsonObject wifi = new JsonObject();
        wifi.addProperty("bssid", "");
        wifi.addProperty("bssid_set", 0);
        wifi.addProperty("password", "");
        wifi.addProperty("ssid", "");

        JsonObject config = new JsonObject();
        config.add("common", common);
        config.add("http", http);
        config.add("mqtt", mqtt);
        config.add("other", other);
        config.add("scan", scan);
        config.add("wifi", wifi);
        return config;
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String rawPath = exchange.getRequestURI().getRawPath();
            if ("/hello".equals(rawPath)) {
                if (!"GET".equals(method)) {
                    send(exchange, 405, status(405, "method not allowed", null));
                } else {
                    hello(exchange);
                }
            } else if ("/set".equals(rawPath)) {
                if (!"POST".equals(method)) {
                    send(exchange, 405, status(405, "method not allowed", null));
                } else {
                    set(exchange);
                }
            } else if (rawPath.startsWith(VERSIONS_PREFIX) && rawPath.endsWith(VERSIONS_SUFFIX)
                    && "GET".equals(method)) {
                // Retrofit sends the {path} value with its '/' encoded as %2F.
                String modelPath = URLDecoder.decode(rawPath.substring(VERSIONS_PREFIX.length(),
                        rawPath.length() - VERSIONS_SUFFIX.length()), StandardCharsets.UTF_8);
                versions(exchange, modelPath);
            } else {
                send(exchange, 404, status(404, "not found", null));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, status(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private void hello(HttpExchange exchange) throws IOException {
        JsonObject body;
        int failure;
        synchronized (this) {
            failure = failureStatus;
            body = new JsonObject();
            body.addProperty("mac", mac);
            body.addProperty("model", model);
            body.addProperty("version", version);
        }
        if (failure != 0) {
            send(exchange, failure, status(failure, "simulated failure", null));
        } else {
            send(exchange, 200, body);
        }
    }

    private void set(HttpExchange exchange) throws IOException {
        JsonObject request;
        try {
            JsonElement parsed = JsonParser.parseString(readBody(exchange));
            request = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null) {
            send(exchange, 400, status(400, "body is not a JSON object", null));
            return;
        }
        String action = string(request, "action");
        String requestId = string(request, "requestId");
        int code;
        JsonObject answer;
        synchronized (this) {
            actions.add(action == null ? "" : action);
            requests.add(request.deepCopy());
            if (failureStatus != 0) {
                code = failureStatus;
                answer = status(failureStatus, "simulated failure", requestId);
            } else {
                code = 200;
                answer = apply(action, request, requestId);
                if (answer == null) {
                    code = 400;
                    answer = status(400, "unknown action: " + action, requestId);
                }
            }
        }
        send(exchange, code, answer);
    }

    /** The answer to one action, or null for an unknown action. Called holding the lock. */
    private JsonObject apply(String action, JsonObject request, String requestId) {
        if (action == null) {
            return null;
        }
        switch (action) {
            case "GetConfig":
                return configAnswer(requestId);
            case "SetConfig":
                for (String name : SECTIONS) {
                    JsonElement sent = request.get(name);
                    if (sent != null && sent.isJsonObject()) {
                        JsonObject stored = config.getAsJsonObject(name);
                        for (Map.Entry<String, JsonElement> field : sent.getAsJsonObject().entrySet()) {
                            if (!field.getValue().isJsonNull()) {
                                stored.add(field.getKey(), field.getValue().deepCopy());
                            }
                        }
                    }
                }
                return configAnswer(requestId);
            case "ReBoot":
                return status(200, "rebooting", requestId);
            case "ClrConfig":
                config = defaultConfig();
                return status(200, "config cleared", requestId);
            case "Upgrade":
                lastUpgrade = string(request, "param");
                return status(200, "upgrading", requestId);
            default:
                return null;
        }
    }

    private JsonObject configAnswer(String requestId) {
        JsonObject answer = status(200, "success", requestId);
        for (String name : SECTIONS) {
            answer.add(name, config.getAsJsonObject(name).deepCopy());
        }
        return answer;
    }

    private void versions(HttpExchange exchange, String modelPath) throws IOException {
        JsonObject body = null;
        synchronized (this) {
            // The app asks for "<model prefix>/<model>", the prefix being the model up to its
            // first '-'.
            String ownPath = model.split("-")[0] + "/" + model;
            if (ownPath.equals(modelPath)) {
                JsonArray list = new JsonArray();
                for (String v : versions) {
                    list.add(v);
                }
                body = new JsonObject();
                body.add("versions", list);
            }
        }
        if (body == null) {
            send(exchange, 404, status(404, "no firmware for " + modelPath, null));
        } else {
            send(exchange, 200, body);
        }
    }

    private static JsonObject status(int code, String message, String requestId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        if (requestId != null) {
            answer.addProperty("requestId", requestId);
        }
        return answer;
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- UDP -------------------------------------------------------------------------------

    private void receiveDatagrams(DatagramSocket socket) {
        byte[] buffer = new byte[2048];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        while (!socket.isClosed()) {
            try {
                packet.setLength(buffer.length);
                socket.receive(packet);
                byte[] answer = onDatagram(new String(packet.getData(), packet.getOffset(),
                        packet.getLength(), StandardCharsets.UTF_8));
                if (answer != null) {
                    socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // close() closes the socket to end this loop; anything else is one lost datagram.
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    /** The answer to one datagram, or null for none (sync, or not understood). */
    private synchronized byte[] onDatagram(String text) {
        JsonObject json;
        try {
            JsonElement parsed = JsonParser.parseString(text);
            json = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            json = null;
        }
        if (json == null) {
            return null;
        }
        String type = string(json, "type");
        if (!"provision".equals(type)) {
            return null;
        }
        provisionRequests.add(json.deepCopy());
        // The device now knows the network it was told to join.
        JsonObject wifi = config.getAsJsonObject("wifi");
        wifi.addProperty("ssid", utf8(hex(string(json, "ssid"))));
        wifi.addProperty("password", utf8(hex(string(json, "password"))));
        wifi.addProperty("bssid", macText(hex(string(json, "bssid"))));
        wifi.addProperty("bssid_set",
                Arrays.equals(hex(string(json, "reservedData")),
                        "bssid_set".getBytes(StandardCharsets.UTF_8)) ? 1 : 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "response");
        answer.addProperty("mac", mac);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] hex(String text) {
        if (text == null || text.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    private static String utf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Six bytes as "aa:bb:cc:dd:ee:ff"; other lengths as plain hex. */
    private static String macText(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && bytes.length == 6) {
                text.append(':');
            }
            text.append(String.format("%02x", bytes[i] & 0xff));
        }
        return text.toString();
    }
}
