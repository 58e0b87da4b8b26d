/*
 * Controls the phone's ringer mode and hangs up the current call through system services.
 */
package com.valvavia.android.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.telecom.TelecomManager;

import androidx.core.content.ContextCompat;

public class PhoneUtil {

    public static void ringPhone(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Switches the ringer back to normal ringing.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    public static void silencePhone(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // "Silencing" here means vibrate mode, not fully silent.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    @SuppressLint("MissingPermission")
    public static void endCall(Context context) {
        // TelecomManager.endCall exists from API 28 and needs ANSWER_PHONE_CALLS. On older
        // devices, or without the grant, the call stays up with no error. The explicit check here
        // is why the lint warning is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
        }
    }
}
