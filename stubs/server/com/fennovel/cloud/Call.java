// Part of the replacement for the vendor's cloud service (the real one cannot be had).
// One request: its query and form parameters, its caller (by the "token" header) and the raw exchange.
package com.fennovel.cloud;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Call {
    public final CloudServer server;
    public final HttpExchange exchange;
    private final Map<String, String> params = new LinkedHashMap<>();

    Call(CloudServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            parse(body.toString("UTF-8"));
        }
    }

    private void parse(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public Map<String, String> params() {
        return params;
    }

    public CloudState state() {
        return server.state();
    }

    /**
     * The caller, found by the token a login answered: 300007 for a token never given, 300009 for one that a newer
     * login of the same account replaced.
     */
    public CloudState.User user() {
        String token = exchange.getRequestHeaders().getFirst("token");
        CloudState.User u = token == null ? null : state().byToken(token);
        if (u == null) {
            throw new ApiError(300007, "token invalid");
        }
        if (!token.equals(u.token)) {
            throw new ApiError(300009, "logged in on another device");
        }
        return u;
    }
}
