package com.valvavia.android.util.ble;

/**
 * 目标
 */
public class TargeDataHandler {
}
