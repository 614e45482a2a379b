/*
 * Stand-in for the remote originality-checking service that the SDK (002_javarest) calls.
 * An HTTP server on 127.0.0.1 answering the API under /v1 (see shared/reference/api-contract.md),
 * the launch pages under /lti, the helpdesk solutions files under HELPDESK_PATH, and, like the
 * service's gateway, a 502 "ServiceGatewayException." JSON error for any path no service answers.
 * It serves one account: every /v1 request must carry the SDK's OAuth 1.0 HMAC-SHA1 signature made
 * with that account id (consumer key) and shared key (consumer secret), else it gets 401; the account
 * comes from -Delvedor.api.account, else ELVEDOR_API_ACCOUNT, else 12345, and the key from
 * -Delvedor.api.key, else ELVEDOR_API_KEY, else s3cret.
 * Standalone: main (port from -Delvedor.api.port, else ELVEDOR_API_PORT, else 8089).
 * In-process: start(port) (0 = any free port) returns the bound port; stop() ends it.
 */
package com.dorratro.elvedorapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import oauth.signpost.OAuth;
import oauth.signpost.basic.UrlStringRequestAdapter;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.http.HttpParameters;
import oauth.signpost.signature.HmacSha1MessageSigner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ElvedorApiServer {

    public static final int DEFAULT_PORT = 8089;
    /** Where the service's site serves the helpdesk solutions files (blackboard-helpdesk-solutions-<lang>). */
    public static final String HELPDESK_PATH = "/static/resources/files/blackboard_helpdesk/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** POST endpoint -> kind of launch (also the page path /lti/{kind}). */
    private static final Map<String, String> LAUNCHES = new LinkedHashMap<>();

    static {
        String[] pairs = {"/eula", "eula", "/rubric", "rubric", "/quickmark", "quickmark",
            "/peermark/setup", "peermark-setup", "/peermark/review", "peermark-review",
            "/download/orig", "download-orig", "/download/origzip", "download-origzip",
            "/download/grademarkzip", "download-grademarkzip", "/download/gradexls", "download-gradexls",
            "/upload/submit", "submit", "/upload/resubmit", "resubmit", "/viewer", "viewer"};
        for (int i = 0; i < pairs.length; i += 2) {
            LAUNCHES.put(pairs[i], pairs[i + 1]);
        }
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static String account;
    private static String sharedKey;

    private ElvedorApiServer() {
    }

    public static void main(String[] args) throws InterruptedException {
        int bound = start(Integer.parseInt(setting("elvedor.api.port", "ELVEDOR_API_PORT", String.valueOf(DEFAULT_PORT))));
        Runtime.getRuntime().addShutdownHook(new Thread(ElvedorApiServer::stop));
        System.out.println("Elvedor API stand-in: API URL http://localhost:" + bound + " (API under /v1, pages under /lti), account "
                + account + ", shared key " + sharedKey);
        Thread.currentThread().join();
    }

    /** Starts a server with an empty store on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public static synchronized int start(int port) {
        if (server != null) {
            throw new IllegalStateException("The API stand-in already runs on port " + getPort());
        }
        account = setting("elvedor.api.account", "ELVEDOR_API_ACCOUNT", "12345");
        sharedKey = setting("elvedor.api.key", "ELVEDOR_API_KEY", "s3cret");
        try {
            final ApiStore store = new ApiStore();
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            created.createContext("/", exchange -> handle(exchange, store));
            executor = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "elvedor-api-stand-in");
                thread.setDaemon(true);
                return thread;
            });
            created.setExecutor(executor);
            created.start();
            server = created;
            return getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The bound port, or -1 when not running. */
    public static synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** Stops the server; its store goes with it. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    private static void handle(HttpExchange exchange, ApiStore store) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/v1/") && !signed(exchange)) {
                send(exchange, 401, error(401, "The request's OAuth signature does not verify for this account"));
            } else if (path.startsWith("/v1/")) {
                api(exchange, store, path.substring(3));
            } else if (path.startsWith("/lti/")) {
                LaunchPages.serve(exchange, store, path.substring(5));
            } else if (path.startsWith(HELPDESK_PATH) && "GET".equals(exchange.getRequestMethod())) {
                helpdeskFile(exchange, path.substring(HELPDESK_PATH.length()));
            } else {
                gatewayError(exchange);
            }
        } catch (ApiStore.ApiError e) {
            send(exchange, e.status, error(e.status, e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 500, error(500, "Internal error: " + e));
        } finally {
            exchange.close();
        }
    }

    private static void api(HttpExchange exchange, ApiStore store, String path) throws IOException {
        String method = exchange.getRequestMethod();
        String[] parts = path.substring(1).split("/", -1);
        String kind = parts[0];
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        boolean put = "PUT".equals(method);
        if (get && "/status/connection".equals(path)) {
            JsonObject status = new JsonObject();
            status.addProperty("status", "ok");
            send(exchange, 200, status);
        } else if (post && LAUNCHES.containsKey(path)) {
            JsonObject launch = jsonBody(exchange);
            String token = store.launch(LAUNCHES.get(path), launch);
            launch.addProperty("launch", LaunchPages.launchHtml(baseUrl(exchange), LAUNCHES.get(path), token));
            send(exchange, 200, launch);
        } else if (!ApiStore.KINDS.contains(kind)) {
            gatewayError(exchange);
        } else if (parts.length == 1 && post && !"submissions".equals(kind)) {
            send(exchange, 200, store.create(kind, jsonBody(exchange), productId(exchange)));
        } else if (parts.length == 2 && get && "find".equals(parts[1]) && "users".equals(kind)) {
            send(exchange, 200, store.findUser(query(exchange.getRequestURI().getRawQuery()).get("email")));
        } else if (parts.length == 2 && get && "find".equals(parts[1]) && "classes".equals(kind)) {
            send(exchange, 200, store.findClasses(query(exchange.getRequestURI().getRawQuery())));
        } else if (parts.length == 3 && get && "find".equals(parts[1]) && !"users".equals(kind) && !"classes".equals(kind)) {
            send(exchange, 200, store.findChildren(kind, ApiStore.parseId(parts[2])));
        } else if (parts.length == 2 && post && "submissions".equals(kind) && "upload".equals(parts[1])) {
            JsonObject answer = new JsonObject();
            answer.addProperty("token", store.uploadToken(jsonBody(exchange)));
            send(exchange, 200, answer);
        } else if (parts.length == 3 && put && "submissions".equals(kind) && "upload".equals(parts[1])) {
            send(exchange, 200, store.upload(parts[2], bytes(exchange.getRequestBody())));
        } else if (parts.length == 2 && get && parts[1].contains(",")) {
            List<Integer> ids = new ArrayList<>();
            for (String id : parts[1].split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(ApiStore.parseId(id));
                }
            }
            send(exchange, 200, store.readMany(kind, ids));
        } else if (parts.length == 2 && get) {
            send(exchange, 200, store.read(kind, ApiStore.parseId(parts[1])));
        } else if (parts.length == 2 && put) {
            send(exchange, 200, store.update(kind, ApiStore.parseId(parts[1]), jsonBody(exchange)));
        } else if (parts.length == 2 && "DELETE".equals(method) && !"users".equals(kind)) {
            store.delete(kind, ApiStore.parseId(parts[1]));
            exchange.sendResponseHeaders(204, -1);
        } else {
            gatewayError(exchange);
        }
    }

    /** A system property, else an environment variable, else the default. */
    private static String setting(String property, String variable, String fallback) {
        String value = System.getProperty(property, System.getenv(variable));
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    /**
     * Whether the request's Authorization header holds an HMAC-SHA1 signature, made with the shared key,
     * of the request as the SDK signs it (method, URL, query and OAuth parameters) for this account.
     */
    private static boolean signed(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("OAuth ")) {
            return false;
        }
        HttpParameters parameters = OAuth.oauthHeaderToParamsMap(header);
        String signature = parameters.getFirst(OAuth.OAUTH_SIGNATURE, true);
        if (signature == null || !account.equals(parameters.getFirst(OAuth.OAUTH_CONSUMER_KEY, true))
                || !"HMAC-SHA1".equals(parameters.getFirst(OAuth.OAUTH_SIGNATURE_METHOD))) {
            return false;
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parameters.putAll(OAuth.decodeForm(query), true);
        }
        final String method = exchange.getRequestMethod();
        HmacSha1MessageSigner signer = new HmacSha1MessageSigner();
        signer.setConsumerSecret(sharedKey);
        try {
            return signature.equals(signer.sign(new UrlStringRequestAdapter(baseUrl(exchange) + exchange.getRequestURI().getRawPath()) {
                @Override
                public String getMethod() {
                    return method;
                }
            }, parameters));
        } catch (OAuthMessageSignerException e) {
            return false;
        }
    }

    /** A helpdesk solutions file from the resources folder helpdesk/ (its leading // comment lines left out), else 404. */
    private static void helpdeskFile(HttpExchange exchange, String name) throws IOException {
        InputStream in = name.matches("[\\w-]+") ? ElvedorApiServer.class.getResourceAsStream("/helpdesk/" + name + ".json") : null;
        if (in == null) {
            send(exchange, 404, error(404, "Not found: " + exchange.getRequestURI().getPath()));
            return;
        }
        try (InputStream file = in) {
            String json = new String(bytes(file), StandardCharsets.UTF_8).replaceAll("(?m)^//.*\\R", "");
            send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** What the service's gateway answers when no service serves the path (the SDK throws on it). */
    private static void gatewayError(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "502");
        answer.addProperty("trace_id", UUID.randomUUID().toString());
        answer.addProperty("message", "ServiceGatewayException. No service answers " + exchange.getRequestMethod()
                + " " + exchange.getRequestURI().getPath());
        send(exchange, 502, answer);
    }

    private static JsonObject error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", String.valueOf(status));
        answer.addProperty("message", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    private static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        try {
            JsonElement body = JsonParser.parseString(new String(bytes(exchange.getRequestBody()), StandardCharsets.UTF_8));
            if (body.isJsonObject()) {
                return body.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new ApiStore.ApiError(400, "The body must be a JSON object");
    }

    /** The account's product, sent by the SDK as X-ApiProduct (kept as a new class's integration_id). */
    private static Integer productId(HttpExchange exchange) {
        String product = exchange.getRequestHeaders().getFirst("X-ApiProduct");
        return product != null && product.trim().matches("\\d{1,9}") ? Integer.valueOf(product.trim()) : null;
    }

    /** The address the caller used to reach this server, so that launch pages point back at it. */
    static String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null && !host.isEmpty() ? host : "localhost:" + exchange.getLocalAddress().getPort());
    }

    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        try {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                params.put(name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiStore.ApiError(400, "Bad query string");
        }
        return params;
    }
}
