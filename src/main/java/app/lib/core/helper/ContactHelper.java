/*
 * Lets an activity pick one phone contact and hands back its name and number. pickContact stores
 * the callback, then either opens the picker at once or asks for READ_CONTACTS. The host activity
 * must forward its onRequestPermissionsResult and onActivityResult calls here. A granted
 * permission then opens the picker, and the picker's result is read into a map for the stored
 * callback.
 */
package app.lib.core.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class ContactHelper {
    /**
     * Request codes 301 and 302 mark this helper's results, so the host must not reuse them for
     * its other requests.
     */
    public static final int REQUEST_PICK = 301;
    public static final int REQUEST_PERMISSION = 302;
    public final Activity activity;
    public Callback callback;

    public ContactHelper(Activity activity) {
        this.activity = activity;
    }

    public void pickContact(Callback callback) {
        this.callback = callback;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startPicker();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION);
        }
    }

    public void startPicker() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || callback == null) {
            return;
        }
        // Column order here fixes the cursor indices below: index 0 is the display name and index
        // 1 is the number.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = activity.getContentResolver().query(data.getData(), projection, null, null, null)) {
            // Only the first row is used; a null or empty cursor ends without calling the
            // callback.
            if (cursor != null && cursor.moveToFirst()) {
                Map<String, Object> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                callback.onResult(contact);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startPicker();
        }
    }

    public interface Callback {
        void onResult(Map<String, Object> contactsObject);
    }
}
