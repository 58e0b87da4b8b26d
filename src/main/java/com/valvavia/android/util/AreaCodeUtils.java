/*
 * Turns an ISO country code, in either case, into a country name written in the language of the
 * current configuration, and returns "" for null or empty input.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class AreaCodeUtils {

    public static String getCountryName(Context context, String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        Locale locale = context.getResources().getConfiguration().locale;
        return new Locale("", countryCode.toUpperCase(Locale.ENGLISH)).getDisplayCountry(locale);
    }
}
