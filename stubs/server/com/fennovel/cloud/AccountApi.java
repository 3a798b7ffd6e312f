// Part of the replacement for the vendor's cloud service (the real one cannot be had): accounts.
// SMS codes (with the image code asked for after 3 requests from one phone within a minute) and the login by
// SMS code, which creates the account on first use.
package com.fennovel.cloud;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountApi {
    static void install(CloudServer s) {
        s.on("getCaptcha", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState st = c.state();
                String phone = c.param("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    throw new ApiError(200010, "parameter error");
                }
                String image = st.imageCodes.get(phone);
                if (image != null) {
                    if (!image.equalsIgnoreCase(c.param("picCaptcha"))) {
                        throw new ApiError(202320, "image code incorrect");
                    }
                    st.imageCodes.remove(phone);
                    st.codeRequests.remove(phone);
                } else if (!st.countCodeRequest(phone)) {
                    st.lastImageCode = st.random(4, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
                    st.imageCodes.put(phone, st.lastImageCode);
                    throw new ApiError(202320, "image code incorrect");
                }
                st.sendCode(phone, "Your verification code is %s, valid for 5 minutes.");
                return "the code has been sent to " + phone;
            }
        });
        s.on("getImageCaptcha", new Endpoint() {
            @Override
            public Object handle(Call c) {
                String code = c.state().lastImageCode;
                return new CloudServer.Raw("image/png", StaticPages.picture(code == null ? "----" : code, 0xFFE0E0E0));
            }
        });
        s.on("loginByCaptcha", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState st = c.state();
                String phone = c.param("phone");
                if (!st.takeCode(phone, c.param("captcha"))) {
                    throw new ApiError(200311, "SMS code incorrect");
                }
                CloudState.User u = st.find(phone);
                if (u == null) {
                    u = st.createUser(phone);
                }
                st.newToken(u);
                return loginAnswer(u);
            }
        });
    }

    /** What every login answers: the account and its new token. */
    public static Map<String, Object> loginAnswer(CloudState.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountId", u.id);
        m.put("account", u.phone != null ? u.phone : u.email);
        m.put("phone", u.phone);
        m.put("nickname", u.nickname);
        m.put("token", u.token);
        m.put("isBindPhone", u.phone != null);
        return m;
    }
}
