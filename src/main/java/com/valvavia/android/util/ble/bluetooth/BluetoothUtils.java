/*
 * Byte-list conversion and an RSSI-to-distance estimate.
 */
package com.valvavia.android.util.ble.bluetooth;

import java.util.ArrayList;
import java.util.List;

public class BluetoothUtils {
    public static List<Integer> toIntList(byte[] bytes) {
        List<Integer> intList = new ArrayList<>();
        for (byte b : bytes) {
            int value = b & 0xFF;
            intList.add(value);
        }
        return intList;
    }

    /**
     * Log-distance model: 10^((|rssi|-70)/20) metres, truncated to centimetres. For example, -70
     * gives 100, and -90 gives 10 m, or 1000.
     */
    public static int rssiToCentimeters(int rssi) {
        double A = 70.0; // 设定的一米处RSSI
        double n = 2.0; // 环境衰减因子

// 计算距离（以米为单位）
        double distance = Math.pow(10, (Math.abs(rssi) - A) / (10 * n));

        // 转换为厘米
        return (int) (distance * 100);
    }
}
