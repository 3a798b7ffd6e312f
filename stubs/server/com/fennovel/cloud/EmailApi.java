// Part of the replacement for the vendor's cloud service (the real one cannot be had): abroad accounts.
// E-mail codes (into the outbox), register and login by e-mail and password, a new password with the e-mail
// code, the Facebook login (which makes an account without e-mail on first use) and binding an e-mail to it,
// and the area nodes (a node whose seed domain is "" is this server).
package com.fennovel.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmailApi {
    static void install(final CloudServer s) {
        s.on("getEmailCaptcha", new Endpoint() {
            @Override
            public Object handle(Call c) {
                String email = c.param("email");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new ApiError(200010, "parameter error");
                }
                CloudState.User u = c.state().find(email);
                // type 1: a new address (register, bind); type 2: an account's address (new password)
                if ("1".equals(c.param("type")) && u != null) {
                    throw new ApiError(200003, "this e-mail is already registered");
                }
                if ("2".equals(c.param("type")) && u == null) {
                    throw new ApiError(200011, "user does not exist");
                }
                c.state().sendCode(email, "Your e-mail verification code is %s, valid for 5 minutes.");
                return "the code has been sent to " + email;
            }
        });
        s.on("register", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState st = c.state();
                String email = c.param("email");
                newEmail(c, email);
                CloudState.User u = st.createUser(null);
                u.email = email;
                u.password = c.param("password");
                return AccountApi.loginAnswer(u);
            }
        });
        s.on("loginByEmail", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.User u = c.state().checkPassword(c.param("email"), c.param("password"));
                c.state().newToken(u);
                return AccountApi.loginAnswer(u);
            }
        });
        s.on("updatePassword", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.User u = c.state().find(c.param("email"));
                if (u == null) {
                    throw new ApiError(200011, "user does not exist");
                }
                checkCode(c, c.param("email"));
                u.password = c.param("password");
                return "the password has been changed";
            }
        });
        s.on("loginByFacebook", new Endpoint() {
            @Override
            public Object handle(Call c) {
                String id = c.param("accessToken");
                if (id == null || id.isEmpty()) {
                    throw new ApiError(200010, "parameter error");
                }
                CloudState.User u = null;
                for (CloudState.User user : c.state().users) {
                    if (id.equals(user.openIds.get("facebook"))) {
                        u = user;
                    }
                }
                if (u == null) {
                    u = c.state().createUser(null);
                    u.openIds.put("facebook", id);
                }
                c.state().newToken(u);
                return AccountApi.loginAnswer(u);
            }
        });
        s.on("facebookBindEmail", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.User u = c.user();
                String email = c.param("email");
                newEmail(c, email);
                u.email = email;
                u.password = c.param("password");
                return email;
            }
        });
        s.on("getCountryInfo", new Endpoint() {
            @Override
            public Object handle(Call c) {
                List<Object> nodes = new ArrayList<>();
                for (Map<String, String> area : c.state().areas) {
                    Map<String, String> m = new LinkedHashMap<>(area);
                    if (m.get("domain").isEmpty()) {
                        m.put("domain", s.baseUrl());
                    }
                    nodes.add(m);
                }
                return nodes;
            }
        });
    }

    /** An address no account has yet, with its right code ("emailCaptcha"): 200003 used, 230007 wrong code. */
    private static void newEmail(Call c, String email) {
        if (c.state().find(email) != null) {
            throw new ApiError(200003, "this e-mail is already registered");
        }
        checkCode(c, email);
    }

    private static void checkCode(Call c, String email) {
        if (!c.state().takeCode(email, c.param("emailCaptcha"))) {
            throw new ApiError(230007, "e-mail code incorrect");
        }
    }
}
