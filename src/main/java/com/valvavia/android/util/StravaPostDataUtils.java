/*
 * The public entry points read the saved token and hand the work to a background thread. There, a
 * synchronized loop reads sport records dated after the saved mark, builds a TCX document for each
 * from the record and its GPS points, writes it to the cache directory and sends it with a
 * blocking multipart call. The mark moves forward after each accepted upload. The first refusal or
 * I/O error ends the run, so the rest wait for the next call.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthGpsItem;
import com.valvavia.android.greendao.gen.HealthActivityDao;
import com.valvavia.android.greendao.gen.HealthGpsItemDao;
import com.valvavia.android.model.StravaBaseBean;
import com.valvavia.android.model.StravaUploadFileBean;
import com.valvavia.android.model.net.ApiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Uploads the sport records not yet sent to the linked Strava account (the token kept under
 * "strava"), one TCX file each, oldest first; "strava_upload_time" holds the date of the last one
 * sent.
 */
public class StravaPostDataUtils {

    /** After a sport tracked on the phone ends. */
    public static void postSportData(Context context) {
        postPendingData(context);
    }

    /** After the watch's records are synced. */
    public static void postPendingData(Context context) {
        // With no saved settings, or no access token in them, nothing is uploaded.
        StravaBaseBean strava = GsonUtil.fromJson(SharePreferenceUtils.getString(context, "strava"), StravaBaseBean.class);
        if (strava == null || TextUtils.isEmpty(strava.getAccess_token())) {
            return;
        }
        // The directory is resolved on the calling thread and passed in along with the token.
        File dir = context.getCacheDir();
        ThreadUtil.execute(() -> upload(context, strava.getAccess_token(), dir));
    }

    /** One upload run at a time, so a record is never sent twice. */
    private static synchronized void upload(Context context, String token, File dir) {
        // A missing mark of 0 means every stored record is newer and will be sent.
        long sent = SharePreferenceUtils.getLongOr(context, "strava_upload_time", 0L);
        // Ascending date order lets the mark advance one record at a time, and it never skips an
        // unsent record.
        List<HealthActivity> sports = AppApplication.getInstance().getDaoSession().getHealthActivityDao().queryBuilder()
                .where(HealthActivityDao.Properties.Date.gt(sent)).orderAsc(HealthActivityDao.Properties.Date).list();
        for (HealthActivity sport : sports) {
            try {
                // The file name is built from the record's date, so each record gets its own file.
                File file = new File(dir, "strava-" + sport.getDate() + ".tcx");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(tcx(sport).getBytes(StandardCharsets.UTF_8));
                }
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
                // execute() blocks, which is possible only because this runs on the executor
                // thread. The type name and distance go with the file as extra text fields.
                Response<StravaUploadFileBean> reply = ApiManager.getStravaUploadFileApi().uploadFileWithFields("Bearer " + token,
                        part, text(sport(sport.getType())), text(sport.getDistance() + " m"), text("tcx")).execute();
                // The temporary file is removed whether or not the upload was accepted.
                file.delete();
                // An HTTP error, an empty body or an error text all stop the run. The mark stays
                // on the last accepted record, so this one is tried again next time.
                if (!reply.isSuccessful() || reply.body() == null || !TextUtils.isEmpty(reply.body().getError())) {
                    Log.d("strava", "upload refused: " + reply.code());
                    return;
                }
                // Saved after each record, so a run cut short does not resend the records already
                // accepted.
                SharePreferenceUtils.putPreference(context, "strava_upload_time", sport.getDate());
            } catch (IOException e) {
                Log.d("strava", "upload failed: " + e);
                return;
            }
        }
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** Sport types: 1 run, 3 cycle, others (0 walk...). */
    private static String sport(int type) {
        // For example, type 1 gives "Running", 3 gives "Biking", and 0 or any other value gives
        // "Other".
        return type == 1 ? "Running" : type == 3 ? "Biking" : "Other";
    }

    private static String tcx(HealthActivity sport) {
        // Times are written in UTC with a literal 'Z', which is why the time zone is set on the
        // formatter.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String start = utc.format(new Date(sport.getDate()));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<TrainingCenterDatabase xmlns=\"http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2\">"
                + "<Activities><Activity Sport=\"" + sport(sport.getType()) + "\"><Id>" + start + "</Id>"
                + "<Lap StartTime=\"" + start + "\"><TotalTimeSeconds>" + sport.getDurations() + "</TotalTimeSeconds>"
                + "<DistanceMeters>" + sport.getDistance() + "</DistanceMeters><Calories>" + sport.getCalories() + "</Calories><Track>");
        // A route point belongs to the sport when its date equals the sport's date. A sport with
        // no points gets an empty Track.
        List<HealthGpsItem> route = AppApplication.getInstance().getDaoSession().getHealthGpsItemDao().queryBuilder()
                .where(HealthGpsItemDao.Properties.Date.eq(sport.getDate())).list();
        // The route's points hold no time of their own: they are spread evenly over the sport.
        for (int i = 0; i < route.size(); i++) {
            // For a 600 s sport with 4 points, the offsets are 0, 200 000, 400 000 and 600 000 ms,
            // so the last point falls at the end. A single point takes the start time, which also
            // keeps the divisor from being zero.
            long time = sport.getDate() + (route.size() == 1 ? 0 : sport.getDurations() * 1000L * i / (route.size() - 1));
            xml.append("<Trackpoint><Time>").append(utc.format(new Date(time))).append("</Time><Position><LatitudeDegrees>")
                    .append(route.get(i).getLatitude()).append("</LatitudeDegrees><LongitudeDegrees>")
                    .append(route.get(i).getLongitude()).append("</LongitudeDegrees></Position></Trackpoint>");
        }
        return xml.append("</Track></Lap></Activity></Activities></TrainingCenterDatabase>\n").toString();
    }
}
