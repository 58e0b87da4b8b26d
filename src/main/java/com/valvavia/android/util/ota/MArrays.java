package com.valvavia.android.util.ota;

import com.valvavia.android.util.StringUtils;

import java.util.Formatter;

/**
 * Arrays Utility Class
 */
public final class MArrays {

	private MArrays() {
		
	}

	/**
	 *  byte[] to Hex String<br/>
	 *
	 * @param src       byte[]
	 * @param delimiter delimiter
	 * @return Hex String
	 */
	public static String bytesToHexString(byte[] src, String delimiter) {
		// Null and empty input both give an empty string, so callers cannot tell them apart.
		if (src == null || src.length == 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		Formatter formatter = new Formatter(builder);
		// The first byte is written before the loop so the delimiter only goes between bytes, e.g.
		// {0x0A,0xFF} with ":" gives "0A:FF".
		formatter.format("%02X", src[0]);
		for (int i = 1; i < src.length; i++) {
			if (!StringUtils.isEmpty(delimiter)) {
				builder.append(delimiter);
			}
			formatter.format("%02X", src[i]);
		}
		formatter.flush();
		formatter.close();
		return builder.toString();
	}
}
