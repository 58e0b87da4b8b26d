// Stand-in for the cloud API's sign-in service and user record: verify codes (held here and printed
// instead of mailed), email registration and login with a token, Facebook and WeChat login by their
// ids, binding and resetting by email, logout, and reading and editing the signed-in user (with the
// birthday's parts, height in inches and weight in pounds worked out from what the app sends).
package com.valvavia.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static com.valvavia.stub.server.StubServer.USERS;
import static com.valvavia.stub.server.StubServer.route;

final class Accounts {

    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> LOGINS = new ConcurrentHashMap<>();
    private static final Map<Integer, String> PASSWORDS = new ConcurrentHashMap<>();
    private static final List<String> FIXED = Arrays.asList("mid", "email", "token", "registerTime", "emailVerified", "loginType");
    private static final Random RANDOM = new Random();

    static void routes() {
        route("register/sendEmailVerifyCode", Accounts::sendCode);
        route("user/sendEmailVerifyCode", Accounts::sendCode);
        route("user/checkEmail", r -> {
            Integer mid = LOGINS.get(checkCode(r));
            if (mid != null) {
                USERS.get(mid).addProperty("emailVerified", true);
            }
            return null;
        });
        route("register/email", r -> {
            String email = checkCode(r);
            if (LOGINS.containsKey(email)) {
                throw new StubServer.Fail(4, "email already registered");
            }
            JsonObject user = new JsonObject();
            user.addProperty("email", email);
            user.addProperty("countryCode", r.get("countryCode"));
            user.addProperty("emailVerified", true);
            user.addProperty("loginType", 1);
            int mid = account(email, user);
            PASSWORDS.put(mid, r.get("password"));
            return StubServer.signIn(mid);
        });
        route("login/email", r -> {
            Integer mid = LOGINS.get(String.valueOf(r.get("email")));
            if (mid == null || !PASSWORDS.get(mid).equals(r.get("password"))) {
                throw new StubServer.Fail(5, "wrong email or password");
            }
            return StubServer.signIn(mid);
        });
        route("login/facebook", r -> StubServer.signIn(social("facebook:" + r.get("facebookId"))));
        route("login/weixin", r -> StubServer.signIn(social("weixin:" + r.get("wxOpenid"))));
        route("user/bindEmail", r -> {
            int me = r.me();
            String email = checkCode(r);
            if (LOGINS.containsKey(email)) {
                throw new StubServer.Fail(4, "email already registered");
            }
            LOGINS.put(email, me);
            PASSWORDS.put(me, r.get("password"));
            r.user().addProperty("email", email);
            r.user().addProperty("emailVerified", true);
            return r.user();
        });
        route("user/editPasswordByEmail", r -> {
            Integer mid = LOGINS.get(checkCode(r));
            if (mid == null) {
                throw new StubServer.Fail(6, "no account with this email");
            }
            PASSWORDS.put(mid, r.get("password"));
            return StubServer.signIn(mid);
        });
        route("user/clearUserAccount", r -> {
            int me = r.me();
            LOGINS.values().removeIf(mid -> mid == me);
            PASSWORDS.remove(me);
            StubServer.TOKENS.values().removeIf(mid -> mid == me);
            StubServer.HELD.keySet().removeIf(k -> k.endsWith(":" + me));
            Family.drop(me);
            USERS.remove(me);
            return null;
        });
        route("user/clearUserData", r -> {
            int me = r.me();
            StubServer.HELD.keySet().removeIf(k -> k.endsWith(":" + me));
            return null;
        });
        route("user/selectUser", r -> r.user());
        route("user/editUser", r -> {
            JsonObject user = r.user();
            for (Map.Entry<String, JsonElement> field : r.json.entrySet()) {
                if (!FIXED.contains(field.getKey())) {
                    user.add(field.getKey(), field.getValue());
                }
            }
            derive(user);
            return null;
        });
    }

    /**
     * Adds what UserBean reads beside what the app sends: the birthday's year, month and day, the
     * height in whole inches and the weight in whole pounds. The weight comes in tenths of a kilogram,
     * or in kilograms when the app's user already held tenths (above 301, the app's own rule).
     */
    private static void derive(JsonObject user) {
        String[] date = user.has("birthday") ? user.get("birthday").getAsString().split("-") : new String[0];
        if (date.length == 3) {
            user.addProperty("year", Integer.parseInt(date[0]));
            user.addProperty("month", Integer.parseInt(date[1]));
            user.addProperty("day", Integer.parseInt(date[2]));
        }
        if (user.has("height")) {
            user.addProperty("heightLb", Math.round(user.get("height").getAsFloat() / 2.54f));
        }
        if (user.has("weight")) {
            float kg = user.get("weight").getAsFloat();
            user.addProperty("weightLb", Math.round((kg > 301 ? kg / 10 : kg) * 2.2046226f));
        }
    }

    private static JsonElement sendCode(StubServer.Req r) {
        String email = r.get("email");
        if (email == null || !email.contains("@")) {
            throw new StubServer.Fail(3, "no valid email");
        }
        String code = String.format(Locale.ENGLISH, "%06d", RANDOM.nextInt(1000000));
        CODES.put(email, code);
        System.out.println("stub server: verify code for " + email + " is " + code);
        return null;
    }

    private static String checkCode(StubServer.Req r) {
        String email = String.valueOf(r.get("email"));
        String code = CODES.get(email);
        if (code == null || !code.equals(r.get("verifyCode"))) {
            throw new StubServer.Fail(3, "wrong verify code");
        }
        return email;
    }

    private static int account(String login, JsonObject user) {
        int mid = StubServer.newUser(user);
        LOGINS.put(login, mid);
        Family.join(mid, mid);
        return mid;
    }

    private static int social(String login) {
        Integer mid = LOGINS.get(login);
        return mid != null ? mid : account(login, new JsonObject());
    }
}
