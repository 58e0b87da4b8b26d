package com.valvavia.android.util;

public class UtilOtaQtwo {

	/**
	 * The name comes from Utils, not from this class.
	 */
	public static final String className = Utils.class.getSimpleName();

}
