/*
 * Reacts to Bluetooth bond changes by logging the new bond state with the receiver's class name,
 * then asking QthreeUtils to check the pairing.
 */
package com.valvavia.android.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.QthreeUtils;

public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            // BluetoothDevice.ERROR is the fallback when the intent carries no bond state.
            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
            FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  bondState:" + bondState);
            QthreeUtils.checkPaired();
        }
    }
}
