/*
 * Validates user input: email format, a username that must itself be an email, a minimum password
 * length, and a whitelist of characters. The check methods show a toast when a check fails.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.valvavia.android.R;

public class DataVaildUtil {

    public static boolean isValidEmail(Context context, String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean checkEmail(Context context, String email) {
        if (isValidEmail(context, email)) {
            return true;
        }
        ToastUtil.showToastText(context, context.getString(R.string.email_not_valid));
        return false;
    }

    public static boolean validateUsername(Context context, String username) {
        return checkEmail(context, username);
    }

    public static boolean validateUsernameAndPassword(Context context, String username, String password) {
        // The checks run in order and stop at the first failure, so only one toast appears; a
        // password needs at least six characters.
        if (!validateUsername(context, username)) {
            return false;
        }
        if (password == null || password.length() < 6) {
            ToastUtil.showToastText(context, context.getString(R.string.input_error));
            return false;
        }
        return true;
    }

    public static boolean containsIllegalChar(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any Unicode letter or digit is allowed, as are space, underscore, hyphen and dot:
            // "a_b.c" passes, "a@b" fails, and empty text has no illegal character.
            if (!Character.isLetterOrDigit(c) && c != ' ' && c != '_' && c != '-' && c != '.') {
                return true;
            }
        }
        return false;
    }

    public static boolean isInvalid(String text) {
        return containsIllegalChar(text);
    }
}
