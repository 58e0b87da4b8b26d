/*
 * Reads a string from the private SharedPreferences file named after the Utils class, returning
 * defaultValue when the key is absent.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvavia.android.twootablue.ibluz.util.Utils;

public class UtilOtaQtwo {

	public static final String className = Utils.class.getSimpleName();

	public static Object getParam(Context context, String key, String defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(className, Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}

}
