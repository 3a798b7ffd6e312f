// Part of the replacement for the vendor's cloud service (the real one cannot be had): the caller's settings.
// updateUserConf keeps the settings it is given in the user's conf (getUserConf answers it): noDisturb and mute
// (0 off, 1 on), noDisturbFrom/noDisturbTo ("yyyy-MM-dd HH:mm:ss"), country, province, region; 200010 (and
// nothing kept) when a value is malformed. It answers the whole conf.
package com.fennovel.cloud;

public class SettingsApi {
    private static final String TIME = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
    private static final String[][] KEYS = {{"noDisturb", "[01]"}, {"mute", "[01]"}, {"noDisturbFrom", TIME},
            {"noDisturbTo", TIME}, {"country", ".*"}, {"province", ".*"}, {"region", ".*"}};

    static void install(CloudServer s) {
        s.on("updateUserConf", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.User u = c.user();
                for (String[] key : KEYS) {
                    String v = c.param(key[0]);
                    if (v != null && !v.matches(key[1])) {
                        throw new ApiError(200010, "parameter error: " + key[0]);
                    }
                }
                for (String[] key : KEYS) {
                    String v = c.param(key[0]);
                    if (v != null) {
                        u.conf.put(key[0], key[1].equals("[01]") ? Integer.valueOf(v) : v);
                    }
                }
                return u.conf;
            }
        });
    }
}
