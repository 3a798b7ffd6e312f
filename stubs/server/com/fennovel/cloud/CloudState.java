// Part of the replacement for the vendor's cloud service (the real one cannot be had): everything the cloud
// knows, in memory. The seed (products, small apps, devices, banners, latest app version, weather, area nodes,
// GPS fixes) comes from stubs/server/data.json; users, bindings, share codes, codes and messages grow as the
// app calls. Tests read and seed it directly.
package com.fennovel.cloud;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CloudState {
    public static class User {
        public String id, phone, email, nickname, password, token;
        public final Map<String, String> openIds = new HashMap<>();
        /** The user's settings (SystemInfo: country, province, region, noDisturbFrom, noDisturbTo ...). */
        public final Map<String, Object> conf = new LinkedHashMap<>();
    }

    public static class Device {
        public String deviceId, encoding, encodingType, deviceType, productId, name, iconUrl, status;
    }

    public static class Product {
        public String productId, appId, aesKey;
        public boolean share;
    }

    public static class App {
        public String appId, releaseVersion, testVersion, zip;
        public int appType, versionStatus;
    }

    public static class Binding {
        public User user;
        public Device device;
        /** 0 the owner, 1 bound through someone's share code. */
        public int bindType;
        public String deviceName;
        /** The owner whose share code this binding came through (bindType 1). */
        public User sharedBy;
    }

    public static class ShareCode {
        public String code;
        public User owner;
        public final List<Device> devices = new ArrayList<>();
    }

    public static class Message {
        public String to, code, text;
    }

    public static class Feedback {
        public String userId, content, appVersion, encoding, encodingType, deviceName;
        public Map<String, String> form;
    }

    // seed, from data.json
    public List<App> apps;
    public List<Product> products;
    public List<Device> devices;
    public List<Map<String, String>> banners, weather, areas, gps;
    public Map<String, String> version;

    public final transient List<User> users = new ArrayList<>();
    public final transient List<Binding> bindings = new ArrayList<>();
    public final transient List<ShareCode> shareCodes = new ArrayList<>();
    private final transient Map<String, User> tokens = new HashMap<>();
    private final transient Map<String, String[]> codes = new HashMap<>();
    final transient Map<String, List<Long>> codeRequests = new HashMap<>();
    final transient Map<String, String> imageCodes = new HashMap<>();
    transient String lastImageCode;
    private final transient List<Message> outbox = new ArrayList<>();
    private final transient List<Feedback> feedback = new ArrayList<>();
    private final transient SecureRandom random = new SecureRandom();
    private transient int nextId = 100001;

    static CloudState load() {
        try {
            byte[] json = Files.readAllBytes(Paths.get("stubs/server/data.json"));
            return new Gson().fromJson(new String(json, StandardCharsets.UTF_8), CloudState.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String random(int length, String alphabet) {
        StringBuilder s = new StringBuilder();
        while (s.length() < length) {
            s.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return s.toString();
    }

    /** A new account for the phone, with a fresh token; its nickname is the phone masked like 138****0000. */
    public User createUser(String phone) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.phone = phone;
        u.nickname = phone == null ? "user" + u.id : phone.substring(0, 3) + "****" + phone.substring(7);
        users.add(u);
        newToken(u);
        return u;
    }

    /** A login: a new random token that finds the user from now on; the user's older tokens answer 300009. */
    public String newToken(User u) {
        u.token = random(32, "0123456789abcdef");
        tokens.put(u.token, u);
        return u.token;
    }

    public User byToken(String token) {
        return tokens.get(token);
    }

    public User byId(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** The user with this phone or e-mail, or null. */
    public User find(String account) {
        for (User u : users) {
            if (account != null && (account.equals(u.phone) || account.equalsIgnoreCase(u.email))) {
                return u;
            }
        }
        return null;
    }

    /** The user whose account and MD5 password match: 200011 unknown user, 230003 wrong password. */
    public User checkPassword(String account, String md5) {
        User u = find(account);
        if (u == null) {
            throw new ApiError(200011, "user does not exist");
        }
        if (u.password == null || !u.password.equalsIgnoreCase(md5)) {
            throw new ApiError(230003, "wrong password");
        }
        return u;
    }

    /** A seeded device by its code (IMEI) or its id, or null. */
    public Device device(String encodingOrId) {
        for (Device d : devices) {
            if (d.encoding.equals(encodingOrId) || d.deviceId.equals(encodingOrId)) {
                return d;
            }
        }
        return null;
    }

    public Product product(String productId) {
        for (Product p : products) {
            if (p.productId.equals(productId)) {
                return p;
            }
        }
        return null;
    }

    public App app(String appId) {
        for (App a : apps) {
            if (a.appId.equals(appId)) {
                return a;
            }
        }
        return null;
    }

    public List<Binding> bindings(User u) {
        List<Binding> list = new ArrayList<>();
        for (Binding b : bindings) {
            if (b.user == u) {
                list.add(b);
            }
        }
        return list;
    }

    /** The user's binding of the device (by code or id), or null. */
    public Binding binding(User u, String encodingOrId) {
        for (Binding b : bindings(u)) {
            if (b.device.encoding.equals(encodingOrId) || b.device.deviceId.equals(encodingOrId)) {
                return b;
            }
        }
        return null;
    }

    /** Binds the device to the user as its owner: 450003 unknown device, 450004 the user already has it. */
    public Binding bind(User u, String encoding) {
        return bind(u, device(encoding), 0, null);
    }

    Binding bind(User u, Device d, int bindType, User sharedBy) {
        if (d == null) {
            throw new ApiError(450003, "device does not exist");
        }
        if (binding(u, d.deviceId) != null) {
            throw new ApiError(450004, "device already bound");
        }
        Binding b = new Binding();
        b.user = u;
        b.device = d;
        b.bindType = bindType;
        b.deviceName = d.name;
        b.sharedBy = sharedBy;
        bindings.add(b);
        return b;
    }

    /** Makes a 6-digit code for a phone or e-mail address, keeps it and puts the message in the outbox. */
    public String sendCode(String to, String textFormat) {
        String code = random(6, "0123456789");
        codes.put(to, new String[]{code, String.valueOf(System.currentTimeMillis())});
        Message m = new Message();
        m.to = to;
        m.code = code;
        m.text = String.format(textFormat, code);
        outbox.add(m);
        System.out.println("[cloud] message to " + to + ": " + m.text);
        return code;
    }

    /** True when the code is the one last sent to this address within 5 minutes; a code works once. */
    public boolean takeCode(String to, String code) {
        String[] kept = codes.get(to);
        if (kept == null || !kept[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(kept[1]) > 5 * 60 * 1000) {
            return false;
        }
        codes.remove(to);
        return true;
    }

    /** Notes a code request from the phone; false when it is the 4th within a minute (an image code is due). */
    boolean countCodeRequest(String phone) {
        long now = System.currentTimeMillis();
        List<Long> times = codeRequests.get(phone);
        if (times == null) {
            times = new ArrayList<>();
            codeRequests.put(phone, times);
        }
        for (Iterator<Long> i = times.iterator(); i.hasNext(); ) {
            if (now - i.next() > 60 * 1000) {
                i.remove();
            }
        }
        if (times.size() >= 3) {
            return false;
        }
        times.add(now);
        return true;
    }

    /** The image code the phone must give before the next SMS, or null when none is required. */
    public String imageCode(String phone) {
        return imageCodes.get(phone);
    }

    public List<Message> outbox() {
        return outbox;
    }

    public List<Feedback> feedback() {
        return feedback;
    }

    /** Third-party identities that logged in but are bound to no account yet: open id -> type ("wx", "qq"). */
    public final transient Map<String, String> pendingIdentities = new HashMap<>();
}
