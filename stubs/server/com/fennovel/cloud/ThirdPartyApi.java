// Part of the replacement for the vendor's cloud service (the real one cannot be had): WeChat and QQ login and
// binding a phone to a third-party identity. An identity already bound to an account logs that account in; a
// new one is kept as pending (open id -> type) and answered without account or token (isBindPhone false) until
// bindPhone ties it to the phone's account, creating that account when the phone has none. The replacement
// cannot ask WeChat whom an auth code belongs to, so the code's text stands for the identity ("wx_" + code).
package com.fennovel.cloud;

import java.util.LinkedHashMap;
import java.util.Map;

public class ThirdPartyApi {
    static void install(CloudServer s) {
        s.on("loginBywx", new Endpoint() {
            @Override
            public Object handle(Call c) {
                String code = c.param("code");
                if (code == null || code.isEmpty()) {
                    throw new ApiError(200310, "WeChat login failed");
                }
                return login(c.state(), "wx", "wx_" + code, "WeChat user", null);
            }
        });
        s.on("loginByqq", new Endpoint() {
            @Override
            public Object handle(Call c) {
                String openId = c.param("openId");
                if (openId == null || openId.isEmpty() || c.param("accessToken") == null) {
                    throw new ApiError(200002, "authentication failed");
                }
                return login(c.state(), "qq", openId, c.param("nickname"), c.param("headImageUrl"));
            }
        });
        s.on("bindPhone", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState st = c.state();
                String phone = c.param("phone");
                String openId = c.param("openId");
                String type = st.pendingIdentities.get(openId);
                if (type == null) {
                    throw new ApiError(200313, "user information error");
                }
                if (!st.takeCode(phone, c.param("captcha"))) {
                    throw new ApiError(200311, "SMS code incorrect");
                }
                CloudState.User u = st.find(phone);
                if (u == null) {
                    u = st.createUser(phone);
                    String name = c.param("name");
                    if (name != null && !name.isEmpty()) {
                        u.nickname = name;
                    }
                }
                u.openIds.put(type, openId);
                st.pendingIdentities.remove(openId);
                st.newToken(u);
                return answer(u, openId, c.param("headImageUrl"));
            }
        });
    }

    private static Object login(CloudState st, String type, String openId, String name, String headImageUrl) {
        for (CloudState.User u : st.users) {
            if (openId.equals(u.openIds.get(type))) {
                st.newToken(u);
                return answer(u, openId, headImageUrl);
            }
        }
        st.pendingIdentities.put(openId, type);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("openId", openId);
        m.put("nickname", name);
        m.put("headImageUrl", headImageUrl);
        m.put("isBindPhone", false);
        return m;
    }

    private static Map<String, Object> answer(CloudState.User u, String openId, String headImageUrl) {
        Map<String, Object> m = AccountApi.loginAnswer(u);
        m.put("openId", openId);
        m.put("headImageUrl", headImageUrl);
        return m;
    }
}
