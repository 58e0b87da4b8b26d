/*
 * Static byte-conversion helpers with no state: integers to and from big- and little-endian byte
 * arrays, bytes to hex text, the bits of a byte, and unsigned byte values. Two extras replace a
 * hex field inside a string and write bytes to a file.
 */
package com.valvavia.android.util.ble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteDataConvertUtil {


    /**
     * Big-endian, keeping the low len bytes: toBytes(0x1234, 2) gives {0x12, 0x34}.
     */
    public static byte[] toBytes(int num, int len) {
        byte[] bytes = new byte[len];
        int i = len - 1;
        int j = 0;
        while (i >= 0) {
            bytes[j] = (byte) (num >> (i * 8));
            i--;
            j++;
        }
        return bytes;
    }


    /**
     * The same bytes in little-endian order, so 0x1234 with len 2 gives {0x34, 0x12}.
     */
    public static byte[] toBytesReversed(int num, int len) {
        byte[] bs = toBytes(num, len);
        byte[] bytes = new byte[bs.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bs[bs.length - 1 - i];
        }
        return bytes;
    }

    /**
     * Lowercase, two digits per byte, each followed by a space: {0x0A, 0xFF} gives "0a ff "; null
     * or empty input gives null.
     */
    public static String toHexStringSpaced(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex).append(" ");
            }
            return sb.toString();
        }
        return null;
    }


    /**
     * Like toHexStringSpaced without spaces: {0x0A, 0xFF} gives "0aff"; null or empty input gives
     * null.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Produces the same string as toHexString.
     */
    public static String toHexStringCompact(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        }
        return null;
    }


    /**
     * Reads bytes as little-endian, e.g. {0x34, 0x12} gives 0x1234; four bytes with a top value
     * above 0x7F give the same 32 bits as a negative int.
     */
    public static int bytesToLittleEndianInt(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = bytes.length - 1; i >= 0; i--) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        // An empty array makes parseLong throw NumberFormatException; with five to seven bytes the
        // cast keeps only the first four.
        return (int) Long.parseLong(sb.toString(), 16);
    }


    /**
     * The low four bytes of v, least significant first: 0x01020304 gives {0x04, 0x03, 0x02, 0x01};
     * higher bits are dropped.
     */
    public static byte[] longToBytes(long v) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((v >> (i * 8)) & 0xff);
        }
        return bytes;
    }


    public static byte[] intToLittleEndianBytes(int num) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The rewind after this goes through Buffer, which links to Buffer.rewind() on every
        // runtime; it does not change the backing array that is returned.
        buffer.putInt(num);
        ((Buffer) buffer).rewind();
        return buffer.array();
    }


    public static byte[] intToBigEndianBytes(int num) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(num);
        ((Buffer) buffer).rewind();
        return buffer.array();
    }


    /**
     * Keeps the text up to and including the first before, then "0x" plus replacement, then the
     * text from the first end on: ("a=0x12;b", "a=", ";", "FF") gives "a=0xFF;b". If before or end
     * is not found, that side is dropped.
     */
    public static String replaceSegment(String orginStr, String before, String end, String replacement) {
        int beforeIndex = before.length();
        int startIndex = orginStr.indexOf(before);
        int endIndex = orginStr.indexOf(end);
        String prefixStr = "";
        if (startIndex != -1) {
            prefixStr = orginStr.substring(0, startIndex + beforeIndex);
        }
        String suffixStr = "0x" + replacement;
        if (endIndex != -1) {
            suffixStr += orginStr.substring(endIndex);
        }
        return prefixStr + suffixStr;
    }

    /**
     * Creates or overwrites the file; I/O errors are printed, not thrown, so the caller cannot
     * tell that a write failed.
     */
    public static void writeBytesToFile(byte[] bytes, String path) {
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Least significant bit first, one 0 or 1 per byte, from the low 8 bits: 0x05 gives
     * {1,0,1,0,0,0,0,0}.
     */
    public static byte[] toBitArray(int value) {
        byte v = (byte) value;
        byte[] src = new byte[8];
        for (int i = 0; i <= 7; i++) {
            src[i] = (byte) (v & 1);
            v = (byte) (v >> 1);
        }
        return src;
    }

    /**
     * Reads src most significant bit first, the reverse of toBitArray' order.
     */
    public static int bitsToByte(byte[] src) {
        // For example {1, 0, 1} gives 5; each entry is expected to be 0 or 1.
        int value = 0;
        int n = src.length - 1;
        for (int i = n; i >= 0; i--) {
            value += (src[i] << (n - i));
        }
        return value;
    }

    /**
     * Big-endian over byteLen bytes from fromIndex: {0x12, 0x34} gives 0x1234; past four bytes the
     * high ones shift out.
     */
    public static int bytesToInt(byte[] array, int fromIndex, int byteLen) {
        int value = 0;
        int n = byteLen - 1;
        for (int i = n; i >= 0; i--) {
            value = value << 8 | (array[fromIndex++] & 0xff);
        }
        return value;
    }


    public static byte toByte(int data) {
        return (byte) (data & 0xFF);
    }

    /**
     *  byte to  integer
     */
    public static int toUnsignedInt(byte b) {
        // For example (byte) 0xC8 is -56 and becomes 200, so results range from 0 to 255.
        int i = b;
        if (i < 0) {
            i = i + 256;
        }
        return i;
    }
}
