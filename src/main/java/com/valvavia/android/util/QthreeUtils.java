/*
 * Answers questions about the stored watch device: whether one of the phone's bonded Bluetooth
 * devices matches the saved MAC address or the saved device record, and whether the saved product
 * code or name marks a Q32 or watch model. Results of checkPaired are kept in the shared static
 * fields paired and pairedDevice, which other code can read afterwards.
 */
package com.valvavia.android.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.BLEDevice;

import java.util.Set;

public class QthreeUtils {
    /**
     * Set by checkPaired only when the saved MAC address is null or empty; holds the device record
     * read from SPHelper.
     */
    public  static  BLEDevice pairedDevice;
    public  static  boolean paired=false;

    /**
     * 检查是否配对
     */
    public static boolean checkPaired() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null){
            System.out.println("本机有蓝牙设备！");
            // paired is cleared here and only ever set to true inside the loop, so the result is
            // true if any bonded device matches.
            paired=false;
            Set<BluetoothDevice> bondedDevices=mBluetoothAdapter.getBondedDevices();
            if(bondedDevices!=null){
                if(bondedDevices.size()>0){
                    for(BluetoothDevice item:bondedDevices){
                        System.out.println( item.getAddress());
                        // The saved address is reloaded from preferences on every iteration and
                        // written into the shared AppApplication.macAddress before comparing.
                        AppApplication.macAddress = SharePreferenceUtils.getString(AppApplication.getAppContext(), "macAddress");
                        Log.d("rtft9", "AppApplication.macAddress:"+ AppApplication.macAddress +"  ===  "+ item.getAddress());
                        if( AppApplication.macAddress !=null&&!TextUtils.isEmpty( AppApplication.macAddress)){
                            // Addresses are compared after trimming, and case-sensitively.
                            if(item.getAddress().trim().equals( AppApplication.macAddress.trim())){
                                paired=true;
                                Log.d("ggrr6", "isPairSuccess = true:"+paired);
                            }
                        }else{
                            BLEDevice bleDevice;
                            // 没有保存的MAC地址时，按已保存的设备记录匹配
                            if(AppApplication.macAddress == null){
                                 bleDevice= SPHelper.getBleDevice(3);
                                 pairedDevice=bleDevice;
                                 if(pairedDevice!=null&& !TextUtils.isEmpty(pairedDevice.mDeviceAddress)){
                                     if(item.getAddress().trim().equals(pairedDevice.mDeviceAddress.trim())){
                                         paired=true;
                                     }
                                 }
                            }else{
                                 bleDevice= SPHelper.getBleDevice(2);
                                 pairedDevice=bleDevice;
                                 if(pairedDevice!=null&& !TextUtils.isEmpty(pairedDevice.mDeviceAddress)){
                                     if(item.getAddress().trim().equals(pairedDevice.mDeviceAddress.trim())){
                                         paired=true;
                                     }
                                 }
                            }
                        }
                    }

                }else{
                    System.out.println( "还没有已配对的远程蓝牙设备！");
                }
            }else{
                System.out.println( "本机没有蓝牙设备！");
            }
        }
        return  paired;
    }
    /**
     *是否是Q32这款产品
     */
    public static boolean isQ32Product() {
        // Exact, case-sensitive match against the listed product codes, S01 to S19 with suffix
        // Q32T7 and no S15; a missing device or product gives false.
        BLEDevice bleDevice = SPHelper.getBleDevice(76);
        if(bleDevice!=null&& bleDevice.mDeviceProduct !=null){
            if(bleDevice.mDeviceProduct.equals("S01Q32T7")||bleDevice.mDeviceProduct.equals("S02Q32T7")||bleDevice.mDeviceProduct.equals("S03Q32T7")
            ||bleDevice.mDeviceProduct.equals("S04Q32T7")||bleDevice.mDeviceProduct.equals("S05Q32T7")||bleDevice.mDeviceProduct.equals("S06Q32T7")
            ||bleDevice.mDeviceProduct.equals("S07Q32T7")||bleDevice.mDeviceProduct.equals("S08Q32T7")||bleDevice.mDeviceProduct.equals("S09Q32T7")
            || bleDevice.mDeviceProduct.equals("S10Q32T7")||bleDevice.mDeviceProduct.equals("S11Q32T7")||bleDevice.mDeviceProduct.equals("S12Q32T7")
            || bleDevice.mDeviceProduct.equals("S13Q32T7")||bleDevice.mDeviceProduct.equals("S14Q32T7")||bleDevice.mDeviceProduct.equals("S16Q32T7")
            || bleDevice.mDeviceProduct.equals("S17Q32T7")||bleDevice.mDeviceProduct.equals("S18Q32T7")||bleDevice.mDeviceProduct.equals("S19Q32T7")){
                return true;
            }
        }
        return false;
    }
    /**
     * 以'S'开头的产品及指定名称 都按 手表处理
     */
    public static boolean isWatchName() {
        // A stored device with a name but no product returns false, since the outer check needs
        // mDeviceProduct; the "S" prefix, "Q32" and "Q19 Max" tests are case-sensitive, while the
        // other three upper-case the name first.
        BLEDevice bleDevice = SPHelper.getBleDevice(76);
        if(bleDevice!=null&& bleDevice.mDeviceProduct !=null){
            // The product check is guarded for null and so is mDeviceName; a stored device
            // with a product and no name is matched on the product alone.
            if(bleDevice.mDeviceProduct.startsWith("S")||bleDevice.mDeviceName!=null&&(bleDevice.mDeviceName .contains("Q32")||bleDevice.mDeviceName .contains("Q19 Max")
                    ||bleDevice.mDeviceName .toUpperCase().contains("QX01")||bleDevice.mDeviceName .toUpperCase().contains("CH-W501")
                    ||bleDevice.mDeviceName .toUpperCase().startsWith("MK WATCH"))){
                return true;
            }
        }
        return false;
    }
}
