// Stand-in for the app's cloud API (ApiManager's Retrofit calls on AppApplication.serverUrl), served on
// 127.0.0.1 and holding in memory what it is sent. Replies are {"code", "message", "data"}, code 200 for
// success. Point the app at it with -Dvalvavia.serverUrl=<the URL start() returns>.
package com.valvavia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    interface Route {
        JsonElement answer(Req r);
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Map<String, Route> ROUTES = new HashMap<>();
    static final Map<Integer, JsonObject> USERS = new ConcurrentHashMap<>();
    static final Map<String, Integer> TOKENS = new ConcurrentHashMap<>();
    static final Map<String, List<JsonObject>> HELD = new ConcurrentHashMap<>();
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final AtomicInteger MIDS = new AtomicInteger(1000);
    private static String baseUrl;

    static {
        Accounts.routes();
        Family.routes();
        route("user/uploadFeedbackInfo", r -> {
            r.json.addProperty("mid", r.me());
            held("feedback").add(r.json);
            return null;
        });
        route("device/add", r -> {
            held("devices:" + r.me()).add(r.json);
            return null;
        });
        route("user/uploadImage", r -> {
            JsonObject image = new JsonObject();
            image.addProperty("avatar", r.store("image"));
            image.addProperty("coverImage", image.get("avatar").getAsString());
            return image;
        });
        route("file/upload", r -> {
            JsonObject file = new JsonObject();
            file.addProperty("url", r.store("file"));
            return file;
        });
        route("clockDialA/addDownloadRecord", r -> {
            held("dials:" + r.me()).add(r.json);
            return null;
        });
        route("clockDialA/getDownloadRecord", r -> {
            JsonArray dials = new JsonArray();
            for (JsonObject record : held("dials:" + r.me())) {
                JsonObject dial = Catalogue.dial(r.get("adapterId"), record.get("dialAId").getAsString());
                if (dial != null && !dials.contains(dial)) {
                    dials.add(dial);
                }
            }
            return dials;
        });
        Catalogue.routes();
    }

    static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    static List<JsonObject> held(String name) {
        return HELD.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static int newUser(JsonObject user) {
        int mid = MIDS.incrementAndGet();
        user.addProperty("mid", mid);
        user.addProperty("registerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        USERS.put(mid, user);
        return mid;
    }

    static JsonObject signIn(int mid) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, mid);
        JsonObject user = USERS.get(mid).deepCopy();
        user.addProperty("token", token);
        return user;
    }

    public static synchronized String start(int port) throws IOException {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return baseUrl;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    public static String verifyCode(String email) {
        return Accounts.CODES.get(email);
    }

    public static JsonObject user(String mid) {
        return USERS.get(Integer.valueOf(mid));
    }

    public static List<JsonObject> heldList(String name) {
        return held(name);
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] file = FILES.containsKey(path) ? FILES.get(path) : Catalogue.file(path);
        if (file != null) {
            send(ex, 200, file, "application/octet-stream");
            return;
        }
        Route route = ROUTES.get(path);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", "success");
        try {
            if (route == null) {
                throw new Fail(404, "no such endpoint: " + path);
            }
            JsonElement data = route.answer(new Req(ex));
            if (data != null) {
                reply.add("data", urls(data.deepCopy()));
            }
        } catch (Fail f) {
            reply.addProperty("code", f.code);
            reply.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", 1);
            reply.addProperty("message", String.valueOf(e));
        }
        send(ex, route == null ? 404 : 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Makes the catalogue's "files/..." URLs point at this server. */
    private static JsonElement urls(JsonElement data) {
        if (data.isJsonPrimitive() && data.getAsString().startsWith("files/")) {
            return new JsonPrimitive(baseUrl + data.getAsString());
        } else if (data.isJsonArray()) {
            for (int i = 0; i < data.getAsJsonArray().size(); i++) {
                data.getAsJsonArray().set(i, urls(data.getAsJsonArray().get(i)));
            }
        } else if (data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : data.getAsJsonObject().entrySet()) {
                field.setValue(urls(field.getValue()));
            }
        }
        return data;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static final class Req {
        private final HttpExchange ex;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject json = new JsonObject();

        Req(HttpExchange ex) {
            this.ex = ex;
            try {
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                parse(ex.getRequestURI().getRawQuery());
                if (type.startsWith("multipart/")) {
                    multipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
                } else if (type.startsWith("application/x-www-form-urlencoded")) {
                    parse(new String(body, StandardCharsets.UTF_8));
                } else if (body.length > 0) {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                }
            } catch (IOException e) {
                throw new Fail(1, "unreadable request");
            }
        }

        private void parse(String pairs) {
            if (pairs == null) {
                return;
            }
            for (String pair : pairs.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        private void multipart(String body, String boundary) {
            Pattern name = Pattern.compile("; name=\"([^\"]*)\"");
            for (String part : body.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(split < 0 ? "" : part.substring(0, split));
                if (m.find()) {
                    byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    if (part.substring(0, split).contains("filename=")) {
                        files.put(m.group(1), value);
                    } else {
                        fields.put(m.group(1), new String(value, StandardCharsets.UTF_8));
                    }
                }
            }
        }

        String get(String name) {
            JsonElement value = json.get(name);
            if (value == null || value.isJsonNull()) {
                return fields.get(name);
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        int mid() {
            return Integer.parseInt(get("mid"));
        }

        String token() {
            return String.valueOf(ex.getRequestHeaders().getFirst("token"));
        }

        int me() {
            Integer mid = TOKENS.get(token());
            if (mid == null) {
                throw new Fail(401, "not signed in");
            }
            return mid;
        }

        JsonObject user() {
            return USERS.get(me());
        }

        String store(String part) {
            me();
            byte[] bytes = files.get(part);
            if (bytes == null) {
                throw new Fail(1, "no file in part " + part);
            }
            String path = "files/" + FILES.size();
            FILES.put(path, bytes);
            return baseUrl + path;
        }
    }
}
