// The replacement for the vendor's cloud service (the real one cannot be had): a small in-process HTTP server
// on the loopback address and a free port. Each API method "api/<name>" answers {"code":0,"msg":"success",
// "data":...}, or {"code":<code>,"msg":...} for an ApiError, always with HTTP 200. Area installers register the
// methods; every answer is computed from CloudState and the request.
package com.fennovel.cloud;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudServer {
    /** An answer sent as it is (a picture, a page, a file) instead of the JSON envelope. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final CloudState state;
    private final Map<String, Endpoint> api = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> pages = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private CloudServer(HttpServer http, CloudState state) {
        this.http = http;
        this.state = state;
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    public static CloudServer start() {
        System.setProperty("java.awt.headless", "true");
        CloudServer s;
        try {
            s = new CloudServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0),
                    CloudState.load());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        AccountApi.install(s);
        DeviceApi.install(s);
        ContentApi.install(s);
        EmailApi.install(s);
        StaticPages.install(s);
        ThirdPartyApi.install(s);
        SettingsApi.install(s);
        BindApi.install(s);
        RegionApi.install(s);
        ShareApi.install(s);
        AppsApi.install(s);
        s.http.start();
        System.out.println("[cloud] listening on " + s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** A path of the seed data ("apps/1001.zip") as a URL under this server; full URLs stay as they are. */
    public String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : baseUrl() + path;
    }

    public void stop() {
        http.stop(0);
    }

    public CloudState state() {
        return state;
    }

    /** Registers the API method "api/<name>". */
    public void on(String name, Endpoint e) {
        api.put(name, e);
    }

    /** Registers the paths starting with prefix (e.g. "static/"); a null answer is a 404. */
    public void page(String prefix, Endpoint e) {
        pages.put(prefix, e);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Call c = new Call(this, ex);
        Endpoint e = path.startsWith("api/") ? api.get(path.substring(4)) : null;
        boolean page = false;
        for (Map.Entry<String, Endpoint> p : pages.entrySet()) {
            if (e == null && path.startsWith(p.getKey())) {
                e = p.getValue();
                page = true;
            }
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        Object answer = null;
        try {
            if (e != null) {
                synchronized (state) {
                    answer = e.handle(c);
                }
            }
            envelope.put("code", 0);
            envelope.put("msg", "success");
            if (answer != null) {
                envelope.put("data", answer);
            }
        } catch (ApiError err) {
            envelope.put("code", err.code);
            envelope.put("msg", err.getMessage());
        } catch (RuntimeException err) {
            err.printStackTrace();
            envelope.put("code", 500);
            envelope.put("msg", String.valueOf(err));
        }
        String result;
        if (e == null || (page && answer == null)) {
            result = "404";
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (answer instanceof Raw) {
            result = ((Raw) answer).type;
            send(ex, 200, result, ((Raw) answer).body);
        } else {
            result = envelope.get("code") + " " + envelope.get("msg");
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("[cloud] " + ex.getRequestMethod() + " " + path + " " + c.params() + " -> " + result);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
