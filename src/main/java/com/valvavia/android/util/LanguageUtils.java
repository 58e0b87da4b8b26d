/*
 * Reads the JVM's default locale either as "language-country", such as "en-US", or as the language
 * code alone; when there is no country the first form ends in a hyphen.
 */
package com.valvavia.android.util;

import java.util.Locale;

public class LanguageUtils {

    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getPhoneLanguageCode() {
        return Locale.getDefault().getLanguage();
    }
}
