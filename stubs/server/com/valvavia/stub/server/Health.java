// Stand-in for the cloud API's health records: each user's uploads of heart rate, steps, sleep, blood
// pressure, blood oxygen, temperature, sport and ECG (arrays of records), held per kind and stamped with
// the time they arrived; a record sent again for the same dateTime replaces the one held. A download
// answers the records stamped after the updateTime it sends. day() sums a user's records of one date
// for family/detail.
package com.valvavia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static com.valvavia.stub.server.StubServer.held;
import static com.valvavia.stub.server.StubServer.route;

final class Health {

    private static final String[] KINDS = {"heart", "step", "sleep", "bloodpressure", "bloodoxygen", "temperature", "sport", "ecg"};

    static void routes() {
        for (String kind : KINDS) {
            route(kind + "/add", r -> {
                List<JsonObject> records = held(kind + ":" + r.me());
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
                for (JsonElement row : r.rows) {
                    JsonObject record = row.getAsJsonObject();
                    records.removeIf(old -> Objects.equals(old.get("dateTime"), record.get("dateTime")));
                    record.addProperty("updateTime", now);
                    records.add(record);
                }
                return null;
            });
            route(kind + "/requestEntitysByUpdateTime", r -> {
                JsonArray after = new JsonArray();
                for (JsonObject record : held(kind + ":" + r.me())) {
                    if (record.get("updateTime").getAsString().compareTo(String.valueOf(r.get("updateTime"))) > 0) {
                        after.add(record);
                    }
                }
                return after;
            });
        }
    }

    /** The user's records of the date (yyyy-MM-dd) summed into the fields of the family detail. */
    static void day(int mid, String date, JsonObject detail) {
        detail.addProperty("steps", sum(values(mid, date, "step", "step")));
        detail.addProperty("minHR", min(values(mid, date, "heart", "min")));
        detail.addProperty("maxHR", max(values(mid, date, "heart", "max")));
        detail.addProperty("avgSBP", avg(values(mid, date, "bloodpressure", "avgSBP")));
        detail.addProperty("avgDBP", avg(values(mid, date, "bloodpressure", "avgDBP")));
        detail.addProperty("minBO", min(values(mid, date, "bloodoxygen", "min")));
        detail.addProperty("maxBO", max(values(mid, date, "bloodoxygen", "max")));
        detail.addProperty("minTemp", min(values(mid, date, "temperature", "min")));
        detail.addProperty("maxTemp", max(values(mid, date, "temperature", "max")));
        detail.addProperty("sleepDuration", sum(values(mid, date, "sleep", "deepDuration"))
                + sum(values(mid, date, "sleep", "lightDuration")) + sum(values(mid, date, "sleep", "remDuration")));
        detail.addProperty("sportDuration", sum(values(mid, date, "sport", "duration")));
        JsonObject longest = null;
        for (JsonObject sport : records(mid, date, "sport")) {
            if (longest == null || sport.get("duration").getAsInt() > longest.get("duration").getAsInt()) {
                longest = sport;
            }
        }
        if (longest != null) {
            detail.add("sportType", longest.get("sportType"));
        }
    }

    private static List<JsonObject> records(int mid, String date, String kind) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : held(kind + ":" + mid)) {
            if (record.has("dateTime") && record.get("dateTime").getAsString().startsWith(date)) {
                records.add(record);
            }
        }
        return records;
    }

    private static List<Integer> values(int mid, String date, String kind, String field) {
        List<Integer> values = new ArrayList<>();
        for (JsonObject record : records(mid, date, kind)) {
            if (record.has(field) && record.get(field).getAsInt() > 0) {
                values.add(record.get(field).getAsInt());
            }
        }
        return values;
    }

    private static int sum(List<Integer> values) {
        int sum = 0;
        for (int value : values) {
            sum += value;
        }
        return sum;
    }

    private static int avg(List<Integer> values) {
        return values.isEmpty() ? 0 : sum(values) / values.size();
    }

    private static int min(List<Integer> values) {
        return values.isEmpty() ? 0 : Collections.min(values);
    }

    private static int max(List<Integer> values) {
        return values.isEmpty() ? 0 : Collections.max(values);
    }
}
