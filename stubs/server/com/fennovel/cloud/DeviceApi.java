// Part of the replacement for the vendor's cloud service (the real one cannot be had): devices and sharing.
// A user's devices are their bindings (bindType 0 owner, 1 bound through an owner's share code); each binding
// keeps the user's own name for the device.
package com.fennovel.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceApi {
    static void install(final CloudServer s) {
        s.on("searchByBindUser", new Endpoint() {
            @Override
            public Object handle(Call c) {
                c.user();
                CloudState.User u = c.state().byId(c.param("bindUserId"));
                if (u == null) {
                    throw new ApiError(200011, "user does not exist");
                }
                return devices(s, c.state().bindings(u), -1);
            }
        });
        s.on("getShareDeviceList", new Endpoint() {
            @Override
            public Object handle(Call c) {
                // the caller's own devices whose product may be shared
                List<CloudState.Binding> own = new ArrayList<>();
                for (CloudState.Binding b : c.state().bindings(c.user())) {
                    if (c.state().product(b.device.productId).share) {
                        own.add(b);
                    }
                }
                return devices(s, own, 0);
            }
        });
        s.on("appletUpdateName", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.User u = c.user();
                CloudState.Binding b = c.state().binding(u, c.param("deviceId"));
                String name = c.param("deviceName");
                if (b == null) {
                    throw new ApiError(450003, "device does not exist");
                }
                for (CloudState.Binding other : c.state().bindings(u)) {
                    if (other != b && name.equals(other.deviceName)) {
                        throw new ApiError(450012, "device name already exists");
                    }
                }
                b.deviceName = name;
                return name;
            }
        });
        s.on("appletUnBind", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.User u = c.user();
                CloudState.Binding b = c.state().binding(u, c.param("encoding"));
                if (b == null || !b.device.encodingType.equals(c.param("encodingType"))) {
                    throw new ApiError(450003, "device does not exist");
                }
                c.state().bindings.remove(b);
                if (b.bindType == 0) {
                    // the owner lets the device go: the shares of it end too
                    for (CloudState.Binding shared : new ArrayList<>(c.state().bindings)) {
                        if (shared.device == b.device && shared.sharedBy == u) {
                            c.state().bindings.remove(shared);
                        }
                    }
                }
                return b.device.encoding;
            }
        });
        s.on("getShareNo", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.User u = c.user();
                String ids = c.param("deviceIds");
                if (ids == null || ids.trim().isEmpty()) {
                    throw new ApiError(200010, "parameter error");
                }
                CloudState.ShareCode share = new CloudState.ShareCode();
                for (String id : ids.split(",")) {
                    CloudState.Binding b = c.state().binding(u, id.trim());
                    if (b == null || b.bindType != 0) {
                        throw new ApiError(450003, "device does not exist");
                    }
                    if (!c.state().product(b.device.productId).share) {
                        throw new ApiError(450209, "product cannot be shared");
                    }
                    share.devices.add(b.device);
                }
                share.owner = u;
                share.code = c.state().random(8, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
                c.state().shareCodes.add(share);
                return share.code;
            }
        });
        s.on("shareDeviceBind", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.User u = c.user();
                CloudState.ShareCode share = null;
                for (CloudState.ShareCode code : c.state().shareCodes) {
                    if (code.code.equals(c.param("shareNo"))) {
                        share = code;
                    }
                }
                if (share == null) {
                    throw new ApiError(450003, "device does not exist");
                }
                for (CloudState.Device d : share.devices) {
                    if (c.state().binding(u, d.deviceId) != null) {
                        throw new ApiError(450004, "device already bound");
                    }
                }
                StringBuilder bound = new StringBuilder();
                for (CloudState.Device d : share.devices) {
                    c.state().bind(u, d, 1, share.owner);
                    bound.append(bound.length() == 0 ? "" : ",").append(d.deviceId);
                }
                return bound.toString();
            }
        });
        s.on("getShareUsersList", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.User u = c.user();
                List<Object> list = new ArrayList<>();
                List<CloudState.User> seen = new ArrayList<>();
                for (CloudState.Binding b : c.state().bindings) {
                    if (b.sharedBy == u && !seen.contains(b.user)) {
                        seen.add(b.user);
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("userId", b.user.id);
                        m.put("userName", b.user.nickname);
                        m.put("phone", b.user.phone);
                        list.add(m);
                    }
                }
                return list;
            }
        });
    }

    /** The bindings as the app's UserDevice list; bindType -1 takes every binding. */
    public static List<Object> devices(CloudServer s, List<CloudState.Binding> bindings, int bindType) {
        List<Object> list = new ArrayList<>();
        for (CloudState.Binding b : bindings) {
            if (bindType == -1 || b.bindType == bindType) {
                list.add(userDevice(s, b));
            }
        }
        return list;
    }

    public static Map<String, Object> userDevice(CloudServer s, CloudState.Binding b) {
        CloudState.Device d = b.device;
        CloudState.Product p = s.state().product(d.productId);
        CloudState.App a = s.state().app(p.appId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deviceId", d.deviceId);
        m.put("deviceName", b.deviceName);
        m.put("encoding", d.encoding);
        m.put("encodingType", d.encodingType);
        m.put("status", "online".equals(d.status) ? 1 : 0);
        m.put("statusName", d.status);
        m.put("bindType", b.bindType);
        // the owner of a device whose product may be shared gets the share button
        m.put("shareFlag", b.bindType == 0 && p.share ? 1 : 0);
        m.put("iconUrl", s.url(d.iconUrl));
        m.put("appId", a.appId);
        m.put("releaseUrl", s.url(a.zip));
        m.put("testUrl", s.url(a.zip));
        m.put("productId", d.productId);
        m.put("aesKey", p.aesKey);
        m.put("testVersion", a.testVersion);
        m.put("releaseVersion", a.releaseVersion);
        m.put("deviceType", d.deviceType);
        m.put("appType", a.appType);
        m.put("userName", b.user.nickname);
        return m;
    }
}
