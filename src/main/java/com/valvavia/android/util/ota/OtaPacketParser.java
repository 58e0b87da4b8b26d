/*
 * Splits a byte array into numbered 20-byte packets and tracks how far sending has got. setData
 * resets the state and sets packetCount to the data length divided by 16, rounded up. Each
 * nextPacket builds the packet for currentIndex + 1 and only then advances currentIndex, so
 * hasMorePackets, updateProgress and isFinished all reflect packets already returned.
 */
package com.valvavia.android.util.ota;

import android.util.Log;

public class OtaPacketParser {

    public int currentIndex = -1;
    public int packetCount;
    public byte[] data;
    public int packetSize = 16;
    public int progress;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public byte[] nextPacket() {
        int index = getNextIndex();
        byte[] packet = buildPacket(index);
        currentIndex = index;
        return packet;

    }

    public int getNextIndex() {
        return currentIndex + 1;
    }

    public byte[] buildPacket(int index) {
        int packetSize = 0;
        if (data.length > 16) {
            // Only the last packet can be short: with 40 bytes there are 3 packets, and index 2
            // copies 40 - 32 = 8 bytes.
            if (index + 1 == packetCount) {
                packetSize = data.length - index * 16;

            } else {
                packetSize = 16;
            }
        } else {
            // Data of 16 bytes or fewer goes whole into the single packet 0.
            packetSize = data.length;
        }

        // Fixed 20-byte packet: 2-byte index, payload, 2-byte CRC; unused bytes stay 0xFF
        byte[] packet = new byte[20];
        for (int i = 0; i < packet.length; i++) {
            packet[i] = (byte) (0xff & 0xff);
        }
        System.arraycopy(data, index * 16, packet, 2, packetSize);
        writeIndex(packet, index);
        // The CRC covers the index and payload in bytes 0 to 17, so writeIndex must run before
        // computeCrc.
        writeCrc(packet, computeCrc(packet));
        return packet;
    }

    public int getProgress() {
        return progress;


    }

    public void writeCrc(byte[] data, int crc) {
        data[data.length - 2] = (byte) (crc & 0xFF);
        data[data.length - 2 + 1] = (byte) (crc >> 8 & 0xFF);
    }

    public boolean hasMorePackets() {
        return packetCount > 0 && (currentIndex + 1) < packetCount;
    }

    /**
     * After the first of 3 packets is returned, 1 / 3 * 100 floors to 33; the result is always
     * true.
     */
    public boolean updateProgress() {
        float cp = (float) getNextIndex();
        float pc = (float) packetCount;
        float p = cp / pc * 100;

        int newProgress = (int) Math.floor(p);
        Log.d("rtrtu5", "progress:" + newProgress + "   progress2:" + progress);
        progress = newProgress;
        return true;
    }

    public boolean isFinished() {
        return (currentIndex + 1) == packetCount;
    }

    public void setData(byte[] data) {
        reset();
        this.data = data;
        int dataSize = data.length;
        if (dataSize % 16 == 0) {
            packetCount = dataSize / 16;
        } else {
            packetCount = dataSize / 16 + 1;
            packetCount = (int) (Math.floor(packetCount));
        }
    }

    public void reset() {
        progress = 0;
        packetCount = 0;
        currentIndex = -1;
        data = null;
    }

    public void writeIndex(byte[] data, int index) {
        data[0] = (byte) (index & 0xFF);
        data[1] = (byte) (index >> 8 & 0xFF);
    }

    /**
     * Reflected CRC-16 with polynomial 0xA001 and start value 0xFFFF, computed bit by bit over all
     * bytes except the last two, which writeCrc then fills low byte first.
     */
    public int computeCrc(byte[] data) {

        int len = data.length - 2;

        final short[] table_crc = new short[]{0x0000, (short) 0xA001};
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            int b = data[i];
            for (int j = 0; j < 8; j++) {
                crc = (crc >> 1) ^ (table_crc[(crc ^ b) & 0x01] & 0xffff);
                b >>= 1;
            }
        }
        return crc & 0xffff;
    }
}
