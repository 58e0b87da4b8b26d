/*
 * Declares SDCardInfo, a plain record of a storage volume's size counted both in blocks and in
 * bytes, plus a flag for whether the card exists. SDCardInfo's constructor is private, so only
 * code inside SDCardUtil can create one. SDCardUtil itself cannot be instantiated. toString lists
 * every field, which suits logging.
 */
package com.valvavia.android.util.file;

/**
 * SD card utilities.
 */
public class SDCardUtil {

    private SDCardUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static class SDCardInfo {
        public boolean isExist;
        public long totalBlocks;
        public long freeBlocks;
        public long availableBlocks;
        public long blockByteSize;
        public long totalBytes;
        public long freeBytes;
        public long availableBytes;

        private SDCardInfo() {
        }

        @Override
        public String toString() {
            return "SDCardInfo{" +
                    "isExist=" + isExist +
                    ", totalBlocks=" + totalBlocks +
                    ", freeBlocks=" + freeBlocks +
                    ", availableBlocks=" + availableBlocks +
                    ", blockByteSize=" + blockByteSize +
                    ", totalBytes=" + totalBytes +
                    ", freeBytes=" + freeBytes +
                    ", availableBytes=" + availableBytes +
                    '}';
        }
    }
}
