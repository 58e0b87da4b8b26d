/*
 * Drives the device screen. It reports device info to the server, fetches dial data by model, and
 * sends find and reset commands to the watch over BLE, reporting each outcome to the
 * DialResultView. BLE commands go through writeCharacteristic, tagged with the constant command
 * strings, and run only when DiscoverServiceUtils.isEnabled is true. After a confirmed reset it
 * also removes the phone's pairing with the stored device through a reflective removeBond call.
 * Network request disposables are passed to addDisposable.
 */
package com.valvavia.android.persenter.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DialCenterB;
import com.valvavia.android.model.bean.DicalDataBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.DialCenterHttp;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.QthreeUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

import java.lang.reflect.Method;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.base.ui.contract.dial.DialResultView;

public class DeviceFragmentPresenter extends BasePersenter<DialResultView> {
    /**
     * Tag strings that label each BLE write; findDeviceCmd is also stored as the BluetoothLe tag
     * after a confirmed find.
     */
    public final String powerCmd = "getPower";
    public final String findDeviceCmd = "findDevice";
    public final String resetDeviceCmd = "resetDevice";
    /**
     * Runs only when the user bean holds a token; every callback except onSubscribe is empty, so
     * neither result reaches the view.
     */
    public void sendDeviceInfo(){
        if (AppApplication.getInstance().getUserBean().getToken()!=null)
        {
            UserHttp.sendDeviceInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),"{\"model\":\"\",\"mac\":\"\",\"deviceType\":\"0\",\"version\":\"\",\"name\":\"\",\"uuid\":\"0000\"}"), new ApiCallback<BaseBean<String>>() {
                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onSuccess(BaseBean<String> model) {

                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    addDisposable(disposable);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }




    public void findDevice() {
        if (DiscoverServiceUtils.isEnabled())
        {
            // CmdHelper.musicCmd is the payload sent for the find command; a write failure shows
            // the send_faild toast.
            BluetoothLe.getDefault().writeCharacteristic(findDeviceCmd, CmdHelper.musicCmd(),new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteFailure(WriteBleException exception) {
                    view.showToast(AppApplication.getAppContext().getResources().getString(R.string.send_faild));
                }
                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    // The characteristic value is copied through BaseCmdUtil.copyBytes into a
                    // 20-byte buffer, and only its first byte is checked.
                    byte[] value = new byte[20];
                    BaseCmdUtil.copyBytes( characteristic.getValue(),value);
                    // Masking with 0xFF reads the byte as unsigned: a stored -112 becomes 144,
                    // which is 0x90 and counts as a confirmed find.
                    int key = 0XFF & value[0];
                    if (key == 0x90) {
                        view.showToast(AppApplication.getAppContext().getResources().getString(R.string.find_success));
                        // The tag is set only after the 0x90 confirmation, not when the write is
                        // merely issued.
                        BluetoothLe.getDefault().setTag(findDeviceCmd);
                    }
                }
            });
        }
    }

    /**
     * Fetches the dials for a device model; failure calls showDialLoading, and success passes
     * getData straight to showDialDataResult.
     */
    public void loadDialByModel(String model){
        UserHttp.dialCenterByModel(model, new ApiCallback<BaseBean<DicalDataBean>>() {
            @Override
            public void onFailure(int code, String msg) {
                Log.d("FF3324", "onFailure:"+code+msg);
                view.showDialLoading();
            }

            @Override
            public void onSuccess(BaseBean<DicalDataBean> model) {
                Log.d("FF3324", "model:"+new Gson().toJson(model));
                view.showDialDataResult(model.getData());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                    addDisposable(disposable);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loadRecommendDial(String model) {
        DialCenterHttp.getRecommendDial(model, new ApiCallback<BaseBean<DialCenterB>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showDialLoading();
            }

            @Override
            public void onSuccess(BaseBean<DialCenterB> model) {
                DialCenterB dialCenterB = model.getData();
                // Unlike loadDialByModel, a success with null data is treated like a failure and
                // also calls showDialLoading.
                if (dialCenterB != null) {
                    view.showCenterData(dialCenterB);
                }else{
                    view.showDialLoading();
                }
            }



            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void checkDiscovery() {
        DiscoverServiceUtils.isEnabled();
    }

    public void resetDevice() {
        if (DiscoverServiceUtils.isEnabled())
        {
            // Sends CmdHelper.deviceCmd(2) as the reset command; when the first byte of the
            // written value is 0xA6 (166 unsigned), it toasts success and, if
            // QthreeUtils.checkPaired holds, unbonds the stored device from the phone.
            BluetoothLe.getDefault().writeCharacteristic(resetDeviceCmd, CmdHelper.deviceCmd(2),new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteFailure(WriteBleException exception) {
                    view.showToast(AppApplication.getAppContext().getResources().getString(R.string.reset_fail));
                }

                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    byte[] value = new byte[20];
                    BaseCmdUtil.copyBytes( characteristic.getValue(),value);
                    int key = 0XFF & value[0];
                    if (key == 0xA6) {
                        view.showToast(AppApplication.getAppContext().getResources().getString(R.string.send_successfully));
                        Log.d("gfr4", "onSuccess");
                        if (QthreeUtils.checkPaired()){
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            Log.d("gfr4", "adapter："+adapter);
                            if(adapter != null) { //判断是否有蓝牙设备
                                System.out.println("本机有蓝牙设备！");
                                // The stored BLE device is looked up with argument 69; a null
                                // result means no bonded device matches, and nothing is unbonded.
                                BLEDevice bleDevice = SPHelper.getBleDevice(69);
                                Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices() ; //获取已配对的远程蓝牙设备的集合
                                // An empty bonded set is only logged, and no unbonding is
                                // attempted.
                                if(pairedDevices.size() > 0) { //如果集合不为空，说明有已配对的蓝牙设备，则遍历
                                    for(BluetoothDevice device : pairedDevices) {
                                        System.out.println(device.getAddress()) ;
                                        // Compares each bonded address, trimmed, with the saved
                                        // mDeviceAddress and removes the bond of every match.
                                        if (bleDevice!=null && device.getAddress().trim().equals(bleDevice.mDeviceAddress))
                                        {
                                            try {
                                                Log.d("gfr4", "removeBond");
                                                removeBond(device);
                                            } catch (Exception e) {
                                                Log.d("gfr4", "removeBond_e2:"+e);
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    }
                                }else { //如果集合是空的，说明还没有已配对的远程蓝牙设备
                                    System.out.println("还没有已配对的远程蓝牙设备！");
                                    Log.d("gfr4", "还没有已配对的远程蓝牙设备");
                                }
                            } else {
                                System.out.println("本机没有蓝牙设备！");
                            }

                        }
                    }
                }
            });
        }
    }

    // BluetoothDevice.removeBond is hidden API, so it is called by reflection
    public void removeBond(BluetoothDevice btDevice)

            throws Exception
    {
        // Every exception from the lookup or the invoke is caught and only logged here, so none
        // leaves this method and callers cannot tell whether unbonding worked.
        try {
            // getMethod with null parameter types finds the public no-argument removeBond, and
            // invoke with null arguments calls it on this device.
            Method m = btDevice.getClass()
                    .getMethod("removeBond", (Class[]) null);
                    m.invoke(btDevice, (Object[]) null);
                    Log.d("gfr4", "清除配对成功");
        } catch (Exception e) {
            Log.d("gfr4", "清除配对成功e："+e);
        }
    }
}
