/*
 * Sends the user's activity goals to the connected watch over BLE. Once the device accepts the
 * write, it stores the goals in the saved device config and tells the DialSettingView which
 * position was chosen. When flagT11 and flagU11 are both set on the application, a longer command
 * that also carries exercise and stand goals is split and sent in chunks. Otherwise a shorter
 * command goes out in a single write.
 */
package com.valvavia.android.persenter.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.google.gson.Gson;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.Goal;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

import app.base.ui.contract.dial.DialSettingView;

public class GoalSetPersenter extends BasePersenter<DialSettingView> {

    public void setGoal(final int position,  final Goal goal) {
        Log.d("gtr7","AppApplication.getInstance().exerciseDurationGoal:"+AppApplication.getInstance().flagT11+"  "+AppApplication.getInstance().flagU11);
        Log.d("gtr7","goal:"+new Gson().toJson(goal));
        if (AppApplication.getInstance().flagT11&&AppApplication.getInstance().flagU11) {
            Log.d("gtr7","send_characteristic:"+ByteDataConvertUtil.toHexStringSpaced(CmdHelper.buildGoalCmdBytes(goal.sleepstate, goal.goalSleep,
                    goal.stepstate, goal.goalStep, goal.calstate, goal.goalCal,
                    goal.distancestate, goal.goalDistanceKm,goal.exercisestate,goal.goalExervice,goal.standstate,goal.goalStand)).replace(" ",""));

            // The long command is built again here and split into 20-byte chunks, so splitBytes
            // throws if the command is 20 bytes or shorter.
            byte[][] datas = splitBytes(CmdHelper.buildGoalCmdBytes(goal.sleepstate, goal.goalSleep,
                    goal.stepstate, goal.goalStep, goal.calstate, goal.goalCal,
                    goal.distancestate, goal.goalDistanceKm,goal.exercisestate,goal.goalExervice,goal.standstate,goal.goalStand), 20);


            if (datas.length > 0) {
                for (int i = 0; i < datas.length; i++) {
                    // Every chunk except the last goes out through writeData with no listener.
                    // Only the final write reports back, so success or failure reflects that last
                    // chunk alone, and the in-order loop makes sure it is sent last.
                    if (i == datas.length - 1) {
                        BluetoothLe.getDefault().writeDataWithListener(datas[i], new OnLeWriteCharacteristicListener() {
                            @Override
                            public void onWriteSuccess(BluetoothGattCharacteristic success_characteristic) {
                                Log.d("gtr7","success_characteristic:"+ByteDataConvertUtil.toHexStringSpaced(success_characteristic.getValue()).replace(" ",""));
                                // Reads the stored config for key 34, replaces its goal, and saves
                                // it back; the step goal is also kept in goalStep.
                                DeviceConfig deviceConfig=SPHelper.getDeviceConfig(AppApplication.getAppContext(), 34);
                                deviceConfig.goal=goal;
                                AppApplication.goalStep = goal.goalStep;
                                SPHelper.saveDeviceConfig(deviceConfig);
                                // The goals are saved before the view is told, so the selected
                                // position always reflects goals that are already stored; flagV on
                                // the application is cleared afterwards.
                                view.showSelectedDial(position);
                                AppApplication.flagV = false;
                            }

                            @Override
                            public void onWriteFailure(WriteBleException e) {
                                // A failed write leaves the saved config untouched and reports the
                                // same position through showDialSaved.
                                view.showDialSaved(position);
                            }
                        });
                    } else {
                        BluetoothLe.getDefault().writeData(datas[i]);
                    }
                }
            }
        }else {
            // The short command takes only the sleep, step, calorie and distance fields, so
            // exercise and stand goals are not sent on this path. A successful write is followed
            // by the same save-then-notify steps.
            BluetoothLe.getDefault().writeDataWithListener(CmdHelper.buildGoalCmdBytesShort(goal.sleepstate, goal.goalSleep, goal.stepstate, goal.goalStep, goal.calstate, goal.goalCal, goal.distancestate, goal.goalDistanceKm), new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    DeviceConfig deviceConfig=SPHelper.getDeviceConfig(AppApplication.getAppContext(), 34);
                    deviceConfig.goal=goal;
                    AppApplication.goalStep = goal.goalStep;
                    SPHelper.saveDeviceConfig(deviceConfig);
                    view.showSelectedDial(position);
                    AppApplication.flagV = false;
                }

                @Override
                public void onWriteFailure(WriteBleException e) {
                    view.showDialSaved(position);
                }
            });
        }
    }
    /**
     * 拆分byte数组
     * @param bt 等待拆分的数组
     * @param len 新数组的长度
     */
    public static byte[][] splitBytes(byte[] bt,int len){
        // Splits bt into exactly two rows of len bytes each: row 0 takes the first len bytes and
        // row 1 takes the rest, with zeros filling its tail. A 30-byte array with len 20 yields
        // bytes 0-19, then bytes 20-29 followed by ten zero bytes. A null input returns null.
        if(bt==null){
            return null;
        }
        if(len<=0||len>=bt.length){
            throw new IllegalArgumentException("Size must be greater than 0 and less than the length of the original array.");
        }
        byte[][] allArray = new byte[2][len];
        //此处可以判断数组是否越界
        System.arraycopy(bt, 0, allArray[0], 0, len);
        // The remainder must fit in len bytes, so bt.length may be at most 2 * len; a longer array
        // makes System.arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(bt, len, allArray[1], 0, bt.length - len);
        return allArray;
    }
}
