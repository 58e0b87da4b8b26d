/*
 * Holds the flags that a packet handler returns to its caller about a multi-packet transfer.
 */
package com.valvavia.android.util.ble;

public class HandlerBleDataResult {
    public boolean finished;
    public boolean isComplete;
    public boolean hasNext;
}
