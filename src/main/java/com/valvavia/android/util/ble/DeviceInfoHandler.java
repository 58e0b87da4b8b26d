/*
 * Asks the connected watch for its product name and firmware version and acts on the reply.
 * `query` writes the request command and waits for a 0x81 reply, and `handleDeviceInfo` splits it
 * on the main thread. The result is saved on the stored BLEDevice, and two server requests follow,
 * one for the device model and one for a firmware update, each saving its answer through SPHelper.
 */
package com.valvavia.android.util.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.DeviceUpdate;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.util.AppUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 设备信息：产品型号和固件版本
 * The watch answers command 0x01 with 0x81, a 2-byte length, 8 ASCII bytes of product, the
 * firmware version in ASCII for the rest of the length (zero padded), and the checksum.
 */
public class DeviceInfoHandler {
    public static final String TAG = "DeviceInfoHandler";

    /** Asks the connected watch for its product and version; the answer is kept on the stored device. */
    public void query() {
        // The same listener receives the characteristic value, and this code only acts once that
        // value is a 0x81 reply.
        BluetoothLe.getDefault().writeCharacteristic(TAG, CmdHelper.PACKET_01, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] value = characteristic.getValue();
                // At least 12 bytes are needed so the product field, bytes 3 to 10, is complete.
                // Other values are ignored and the listener stays active.
                if (value != null && value.length > 11 && (value[0] & 0xff) == 0x81) {
                    // The tag is cancelled once a usable reply arrives, and the parsing is moved
                    // to the main thread.
                    BluetoothLe.getDefault().cancelTag(TAG);
                    new Handler(Looper.getMainLooper()).post(() -> handleDeviceInfo(value));
                }
            }

            @Override
            public void onWriteFailure(WriteBleException exception) {
                BluetoothLe.getDefault().cancelTag(TAG);
            }
        });
    }

    public void handleDeviceInfo(byte[] value) {
        // The two length bytes count the payload after them, capped by what was received. With a
        // length of 16, end is 19: the product comes from bytes 3 to 10 and the version from bytes
        // 11 to 18. A length below 8 gives an empty version.
        int end = Math.min(value.length, 3 + ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(value, 1, 3)));
        // Without a stored device, the reply is dropped and no server requests are made.
        BLEDevice device = SPHelper.getBleDevice(91);
        if (device == null) {
            return;
        }
        device.mDeviceProduct = ascii(value, 3, 11);
        device.mDeviceVersion = ascii(value, 11, end);
        SPHelper.saveBleDevice(device, 91);
        Log.d("ddeews", "deviceInfo:" + device);
        requestModel(device.mDeviceProduct);
        checkUpdate(device.mDeviceProduct, device.mDeviceVersion);
    }

    /**
     * Reads from `from` up to the first zero byte or `to`, whichever comes first, then trims
     * surrounding spaces. When `to` is at or below `from`, the result is empty.
     */
    public static String ascii(byte[] value, int from, int to) {
        int end = from;
        while (end < to && value[end] != 0) {
            end++;
        }
        return new String(value, from, end - from, StandardCharsets.US_ASCII).trim();
    }

    public void requestModel(String product) {
        UserHttp.requestByModel(product, new Callback<DeviceModel>() {
            @Override
            public void onSuccess(BaseBean<DeviceModel> result) {
                SPHelper.saveDeviceModel(result.getData(), AppApplication.getAppContext());
            }
        });
    }

    public void checkUpdate(String product, String version) {
        UserHttp.updateDevice(product, version, AppUtil.getLanguageCode(AppApplication.getAppContext()), new Callback<DeviceUpdate>() {
            @Override
            public void onSuccess(BaseBean<DeviceUpdate> result) {
                SPHelper.saveDeviceUpdate(result.getData());
            }
        });
    }

    /**
     * Lets each request override only onSuccess. Subscription, failure and finish are ignored, so
     * a failed request leaves the saved data as it was.
     */
    public abstract static class Callback<T> extends ApiCallback<BaseBean<T>> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onFailure(int code, String msg) {
        }

        @Override
        public void onFinish() {
        }
    }
}
