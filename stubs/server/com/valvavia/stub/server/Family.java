// Stand-in for the cloud API's family and guardian endpoints: each account heads a group of guardians
// (accounts) and wards (members it adds, each with its own token); accounts that accept each other's
// family invitation follow each other. Invitations wait here until the invited account answers.
package com.valvavia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.valvavia.stub.server.StubServer.USERS;
import static com.valvavia.stub.server.StubServer.route;

final class Family {

    private static final Map<String, List<Integer>> IDS = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> OWNER = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> FOLLOWS = new ConcurrentHashMap<>();

    static void routes() {
        route("familyMember/list", r -> {
            int owner = OWNER.get(r.me());
            JsonObject list = new JsonObject();
            list.add("guardians", users(ids("guardians", owner), owner, r));
            list.add("wards", users(ids("wards", owner), owner, r));
            return list;
        });
        route("familyMember/addWard", r -> {
            int owner = OWNER.get(r.me());
            int ward = StubServer.newUser(r.json);
            USERS.put(ward, StubServer.signIn(ward));
            OWNER.put(ward, owner);
            ids("wards", owner).add(ward);
            return USERS.get(ward);
        });
        route("familyMember/removeWard", r -> {
            ids("wards", OWNER.get(r.me())).remove((Integer) r.mid());
            OWNER.remove(r.mid());
            return null;
        });
        route("familyMember/inviteGuardian", r -> {
            int me = r.me();
            if (ids("guardians", OWNER.get(me)).contains(known(r.mid()))) {
                throw new StubServer.Fail(13, "already a guardian");
            }
            invite("guardianInvites", r.mid(), me);
            return null;
        });
        route("familyMember/beInvitationGuardians", r -> people(ids("guardianInvites", r.me())));
        route("familyMember/replyInvitationGuardians", r -> {
            if (reply("guardianInvites", r)) {
                join(r.me(), OWNER.get(r.mid()));
            }
            return null;
        });
        route("familyMember/removeGuardian", r -> {
            if (ids("guardians", OWNER.get(r.me())).contains(r.mid())) {
                join(r.mid(), r.mid());
            }
            return null;
        });
        route("familyMember/leaveFamily", r -> {
            join(r.me(), r.me());
            return null;
        });
        route("invitation/inviteFamily", r -> {
            int me = r.me();
            if (FOLLOWS.containsKey(me + ":" + known(r.mid()))) {
                throw new StubServer.Fail(13, "already in the family");
            }
            invite("familyInvites", r.mid(), me);
            return null;
        });
        route("invitation/beInvitations", r -> people(ids("familyInvites", r.me())));
        route("invitation/replyInvitations", r -> {
            if (reply("familyInvites", r)) {
                FOLLOWS.put(r.me() + ":" + r.mid(), follow(r.mid()));
                FOLLOWS.put(r.mid() + ":" + r.me(), follow(r.me()));
            }
            return null;
        });
        route("family/myFamilys", r -> {
            JsonArray families = new JsonArray();
            FOLLOWS.forEach((key, family) -> {
                if (key.startsWith(r.me() + ":")) {
                    families.add(family);
                }
            });
            return families;
        });
        route("family/update", r -> {
            JsonObject family = followed(r);
            for (Map.Entry<String, JsonElement> field : r.json.entrySet()) {
                if (!field.getKey().equals("mid")) {
                    family.add(field.getKey(), field.getValue());
                }
            }
            return null;
        });
        route("family/remove", r -> {
            followed(r);
            FOLLOWS.remove(r.me() + ":" + r.mid());
            FOLLOWS.remove(r.mid() + ":" + r.me());
            return null;
        });
        route("family/detail", r -> {
            followed(r);
            JsonObject detail = person(r.mid());
            Health.day(r.mid(), String.valueOf(r.get("dateTime")), detail);
            return detail;
        });
    }

    static void join(int mid, int owner) {
        Integer old = OWNER.put(mid, owner);
        if (old != null) {
            ids("guardians", old).remove((Integer) mid);
        }
        ids("guardians", owner).add(mid);
    }

    /** Takes a deleted account out of its family and the families it follows. */
    static void drop(int mid) {
        Integer owner = OWNER.remove(mid);
        if (owner != null) {
            ids("guardians", owner).remove((Integer) mid);
            ids("wards", owner).remove((Integer) mid);
        }
        FOLLOWS.keySet().removeIf(k -> k.startsWith(mid + ":") || k.endsWith(":" + mid));
    }

    private static List<Integer> ids(String name, int mid) {
        return IDS.computeIfAbsent(name + ":" + mid, k -> new ArrayList<>());
    }

    private static int known(int mid) {
        if (!USERS.containsKey(mid)) {
            throw new StubServer.Fail(14, "no such user");
        }
        return mid;
    }

    private static void invite(String kind, int to, int from) {
        if (!ids(kind, to).contains(from)) {
            ids(kind, to).add(from);
        }
    }

    private static boolean reply(String kind, StubServer.Req r) {
        if (!ids(kind, r.me()).remove((Integer) r.mid())) {
            throw new StubServer.Fail(15, "no such invitation");
        }
        return "1".equals(r.get("status"));
    }

    private static JsonObject followed(StubServer.Req r) {
        JsonObject family = FOLLOWS.get(r.me() + ":" + r.mid());
        if (family == null) {
            throw new StubServer.Fail(14, "not in the family");
        }
        return family;
    }

    private static JsonObject person(int mid) {
        JsonObject person = new JsonObject();
        person.addProperty("mid", mid);
        person.add("nickName", USERS.get(mid).get("name"));
        person.add("avatarUrl", USERS.get(mid).get("avatar"));
        return person;
    }

    private static JsonObject follow(int mid) {
        JsonObject family = person(mid);
        family.add("myHealthInfoPower", new JsonObject());
        return family;
    }

    private static JsonArray people(List<Integer> mids) {
        JsonArray people = new JsonArray();
        mids.forEach(mid -> people.add(person(mid)));
        return people;
    }

    /**
     * The members as the caller sees them: familyUserType 1 for the head of the family, 2 for a
     * guardian, 3 for a ward; the caller's own row carries its token.
     */
    private static JsonArray users(List<Integer> mids, int owner, StubServer.Req r) {
        JsonArray users = new JsonArray();
        for (int mid : mids) {
            JsonObject user = USERS.get(mid).deepCopy();
            user.addProperty("familyUserType", mid == owner ? 1 : ids("wards", owner).contains(mid) ? 3 : 2);
            if (mid == r.me()) {
                user.addProperty("token", r.token());
            }
            users.add(user);
        }
        return users;
    }
}
