package com.valvavia.android.twootablue.ota;

import android.util.Log;

import java.util.Arrays;

public class BitmapUtils {

    // count the number of zero bits
    public static int countZeros(byte[] b) {
        int i = 0;
        for (byte value : b) {
            // x | (x+1) sets the lowest zero bit each pass, so the loop runs once per zero bit
            // until x is all ones (-1). Example: 0xFC has two zeros and takes two passes.
            for (byte x = value; x+1 != 0; x = (byte) (x | (x+1)), i++){

            }
        }
        return i;
    }

    /**
     * Scans each byte's low chunks bits, and c keeps counting across bytes, so for chunks 8 byte k
     * yields indices 8k to 8k+7.
     */
    public static int[] findClearBitIndices(byte[] b, int chunks) {
        Log.e("dana_getZero_num", countZeros(b) + "");
        // The array holds chunks entries and grows when more clear bits are found; unused tail
        // slots stay 0, which looks the same as index 0.
        int[] indices = new int[chunks];
        int c = 0;
        int ii = 0;
        for (byte value : b) {
            for (int i = 0; i < chunks; i++, c++) {
                if ((value & (1 << (c % chunks))) == 0) {
                    if (ii == indices.length) {
                        indices = Arrays.copyOf(indices, ii + 1);
                    }
                    indices[ii++] = c;
                }
            }
        }
        return indices;
    }

}
