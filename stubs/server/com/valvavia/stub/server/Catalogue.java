// Stand-in for the cloud API's catalogue and weather services, answered from catalogue.json beside this
// file, loaded at start. Its shape:
//   "models": { "<model a watch reports>": {
//       "adapter": DeviceModel (feature flags), "sportModel": SportModel, "languages": [LanguageBean],
//       "dials": DicalDataBean (clockDial: details and templates),
//       "dialCenter": DialCenterB (clockDialA: adapterId, dialALables [{id, dialAs: [DialDetailB]}]),
//       "firmware": [DeviceUpdate] } },
//   "appVersions": [VersionBean (version is compared with the app's versionCode)],
//   "weather": [ { "place", "latitude", "longitude", "now": {...}, "daily": [WeatherNext] } ]
// A URL starting "files/" names a file in files/ beside this one, served by the stand-in itself.
package com.valvavia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static com.valvavia.stub.server.StubServer.route;

final class Catalogue {

    static final JsonObject DATA = load();

    private static JsonObject load() {
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("no catalogue", e);
        }
    }

    static byte[] file(String path) throws IOException {
        if (!path.startsWith("files/") || path.contains("..")) {
            return null;
        }
        try (InputStream in = Catalogue.class.getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    static void routes() {
        route("adapter/requestByModel", r -> part(r, "adapter"));
        route("sportModel/findByModel", r -> part(r, "sportModel"));
        route("adapterLanguage/findByModel", r -> {
            JsonElement languages = part(r, "languages");
            return languages == null ? new JsonArray() : languages;
        });
        route("clockDial/findByModel", r -> part(r, "dials"));
        route("clockDialA/findByModel", r -> part(r, "dialCenter"));
        route("clockDialA/findByLable", r -> {
            for (JsonElement label : labels(r.get("adapterId"))) {
                if (label.getAsJsonObject().get("id").getAsString().equals(r.get("dialALableId"))) {
                    return label.getAsJsonObject().get("dialAs");
                }
            }
            return new JsonArray();
        });
        route("firmware/checkUpdate", r -> {
            JsonElement newest = null;
            JsonElement firmware = part(r, "firmware");
            for (JsonElement update : firmware == null ? new JsonArray() : firmware.getAsJsonArray()) {
                String version = update.getAsJsonObject().get("version").getAsString();
                if (newer(version, r.get("version")) && (newest == null
                        || newer(version, newest.getAsJsonObject().get("version").getAsString()))) {
                    newest = update;
                }
            }
            return newest;
        });
        route("appVersion/requestLastestEntity", r -> {
            JsonElement latest = null;
            for (JsonElement version : DATA.getAsJsonArray("appVersions")) {
                if (latest == null || version.getAsJsonObject().get("version").getAsInt() > latest.getAsJsonObject().get("version").getAsInt()) {
                    latest = version;
                }
            }
            return latest;
        });
        route("weather/requestDataByCondition", r -> place(r).get("now"));
        route("weather/requestExtendDataByCondition", r -> {
            JsonObject days = new JsonObject();
            days.add("now", place(r).get("now"));
            days.add("daily", place(r).get("daily"));
            return days;
        });
    }

    /** The catalogue dial of this id on the adapter, or null. */
    static JsonObject dial(String adapterId, String id) {
        for (JsonElement label : labels(adapterId)) {
            for (JsonElement dial : label.getAsJsonObject().getAsJsonArray("dialAs")) {
                if (dial.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return dial.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonElement part(StubServer.Req r, String part) {
        JsonElement model = DATA.getAsJsonObject("models").get(String.valueOf(r.get("model")));
        return model == null ? null : model.getAsJsonObject().get(part);
    }

    private static JsonArray labels(String adapterId) {
        for (Map.Entry<String, JsonElement> model : DATA.getAsJsonObject("models").entrySet()) {
            JsonObject centre = model.getValue().getAsJsonObject().getAsJsonObject("dialCenter");
            if (centre != null && centre.get("adapterId").getAsString().equals(adapterId)) {
                return centre.getAsJsonArray("dialALables");
            }
        }
        return new JsonArray();
    }

    /** Whether version a is after version b, comparing their dotted numbers one by one. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = String.valueOf(b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static JsonObject place(StubServer.Req r) {
        double lat = Double.parseDouble(r.get("latitude"));
        double lon = Double.parseDouble(r.get("longitude"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement place : DATA.getAsJsonArray("weather")) {
            JsonObject p = place.getAsJsonObject();
            double dLat = p.get("latitude").getAsDouble() - lat;
            double dLon = p.get("longitude").getAsDouble() - lon;
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = p;
            }
        }
        return nearest;
    }
}
