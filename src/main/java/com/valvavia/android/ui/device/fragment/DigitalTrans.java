/*
 * Converts hex text back to characters, one byte per two hex digits, for reading fixed-size names
 * and XML out of raw bytes.
 */
package com.valvavia.android.ui.device.fragment;

public class DigitalTrans {

    /**
     * Reads digits from the rightmost one upward. Digits 0–9 come from their code; other
     * characters, after upper-casing, are counted from 'A' = 10. For example, "4A" gives 4·16 + 10
     * = 74.
     */
    public static int parseHexByte(String hex) {
        int result = 0;
        hex = hex.toUpperCase();
        int len = hex.length();
        for (int i = len; i > 0; i--) {
            char sub = hex.charAt(i - 1);
            int charInt = 0;
            if (sub >= 48 && sub <= 57) {
                charInt = sub - 48;
            } else {
                charInt = sub - 65 + 10;
            }
            result += charInt * Math.pow(16, len - i);
        }
        return result;
    }

    /**
     * Walks the input two characters at a time, so an odd trailing character is ignored. For
     * example, "6869" becomes "hi".
     */
    public static String hexToString(String hexStr){
        String result = "";
        int len = hexStr.length();
        int itemLen = len/2;
        for (int i = 0; i < itemLen; i++) {
            String tmpStr = hexStr.substring(i*2,(i+1)*2);
            int tChar = parseHexByte(tmpStr);
            result += String.valueOf((char) tChar);
        }
        return result;
    }
}
