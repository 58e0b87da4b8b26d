package com.valvavia.android.ui.device.fragment;

public class CRC32Utils {

    public static final int[] crcTable = {0, 498536548, 997073096, 651767980, 1994146192, 1802195444, 1303535960, 1342533948, -306674912, -267414716, -690576408, -882789492, -1687895376, -2032938284, -1609899400, -1111625188};
    public static final int[] crcTableCopy = {0, 498536548, 997073096, 651767980, 1994146192, 1802195444, 1303535960, 1342533948, -306674912, -267414716, -690576408, -882789492, -1687895376, -2032938284, -1609899400, -1111625188};

    /**
     * Nibble-wise table CRC: each byte is folded in low nibble first, then high nibble. initValue
     * is ignored; the register always starts at 0xFFFFFFFF and the result is inverted. An empty
     * buffer returns ~0xFFFFFFFF.
     */
    public static long computeCrc(int initValue, byte[] buff) {
        long result = 4294967295L;
        for (byte b : buff) {
            // result stays within 32 bits because the start value and every table entry, once
            // masked to unsigned, fit in the low 32 bits after the shift.
            result = (result >> 4) ^ (crcTableCopy[(((int) result) ^ (b & 255)) & 15] & 0xFFFFFFFFL);
            result = (result >> 4) ^ (crcTableCopy[(((int) ((255 & b) >> 4)) ^ ((int) result)) & 15] & 0xFFFFFFFFL);
        }
        return ~result & 0xFFFFFFFFL;
    }
}
