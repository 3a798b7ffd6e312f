// Part of the replacement for the vendor's cloud service (the real one cannot be had): weather, banners,
// device GPS fixes, feedback, the user's settings, small-app info and the latest app version.
package com.fennovel.cloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentApi {
    static void install(final CloudServer s) {
        s.on("getSingleAppletInfoByAppId", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.App a = c.state().app(String.valueOf(c.param("appId")));
                if (a == null) {
                    throw new ApiError(410010, "small app does not exist");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("releaseUrl", s.url(a.zip));
                m.put("testUrl", s.url(a.zip));
                m.put("versionStatus", a.versionStatus);
                m.put("releaseVersion", a.releaseVersion);
                return m;
            }
        });
        s.on("getUserConf", new Endpoint() {
            @Override
            public Object handle(Call c) {
                return c.user().conf;
            }
        });
        s.on("getWeather", new Endpoint() {
            @Override
            public Object handle(Call c) {
                return weather(c, c.param("location"), false);
            }
        });
        s.on("getAbroadWeather", new Endpoint() {
            @Override
            public Object handle(Call c) {
                return weather(c, c.param("city"), true);
            }
        });
        s.on("getAD", new Endpoint() {
            @Override
            public Object handle(Call c) {
                int page = c.param("pageNum") == null ? 1 : Integer.parseInt(c.param("pageNum"));
                int size = c.param("pageSize") == null ? 10 : Integer.parseInt(c.param("pageSize"));
                List<Object> result = new ArrayList<>();
                int index = 0;
                for (Map<String, String> b : c.state().banners) {
                    if (b.get("location").equals(c.param("location")) && index++ >= (page - 1) * size
                            && result.size() < size) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("pictures", s.url(b.get("pictures")));
                        m.put("linkType", b.get("linkType"));
                        m.put("link", s.url(b.get("link")));
                        m.put("appUrl", b.get("appUrl"));
                        result.add(m);
                    }
                }
                Map<String, Object> ad = new LinkedHashMap<>();
                ad.put("result", result);
                return ad;
            }
        });
        s.on("getGpsList", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.User u = c.user();
                List<String> ids = Arrays.asList(String.valueOf(c.param("deviceIds")).split(","));
                List<Object> list = new ArrayList<>();
                for (Map<String, String> fix : c.state().gps) {
                    if (ids.contains(fix.get("deviceId")) && c.state().binding(u, fix.get("deviceId")) != null) {
                        list.add(fix);
                    }
                }
                return list;
            }
        });
        s.on("feedBack", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.Feedback f = new CloudState.Feedback();
                f.userId = c.user().id;
                f.content = c.param("content");
                f.appVersion = c.param("appVersion");
                f.encoding = c.param("encoding");
                f.encodingType = c.param("encodingType");
                f.deviceName = c.param("deviceName");
                f.form = new LinkedHashMap<>(c.params());
                c.state().feedback().add(f);
                return "feedback " + c.state().feedback().size() + " received";
            }
        });
        // the app sends its versionCode; a higher one in the data is an update (forced when coerceUpdate is 1)
        s.on("checkVersion", new Endpoint() {
            @Override
            public Object handle(Call c) {
                Map<String, String> v = c.state().version;
                int latest = Integer.parseInt(v.get("versionCode"));
                String mine = c.param("versionCode");
                boolean newer = mine == null || Integer.parseInt(mine) < latest;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("versionCode", latest);
                m.put("coerceUpdate", newer ? Integer.parseInt(v.get("coerceUpdate")) : 0);
                m.put("updateFlag", newer ? 1 : 0);
                m.put("url", s.url(v.get("url")));
                m.put("updateTips", v.get("updateTips"));
                return m;
            }
        });
    }

    /** The city's weather from the data (a trailing 市 and letter case ignored); abroad in °F. */
    static Map<String, Object> weather(Call c, String city, boolean abroad) {
        String wanted = city == null ? "" : city.replaceAll("市$", "");
        for (Map<String, String> w : c.state().weather) {
            if (w.get("city").equalsIgnoreCase(wanted)) {
                int celsius = Integer.parseInt(w.get("temperature"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("temperature", String.valueOf(abroad ? celsius * 9 / 5 + 32 : celsius));
                m.put("location", w.get("city"));
                m.put("pm25", w.get("pm25"));
                m.put("humidity", w.get("humidity"));
                m.put("code", w.get("code"));
                return m;
            }
        }
        throw new ApiError(200010, "parameter error: no weather for " + city);
    }
}
