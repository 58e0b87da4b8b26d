/*
 * Polls the BLE link and reconnects to the saved device. After a client binds and calls
 * startRestart, a background thread posts message 342 to mHandler every three seconds, and the
 * handler decides on its own thread whether to call BluetoothLe.reconnect.
 */
package com.valvavia.android.sevice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

public class RestartConnService extends Service {


    private int counter = 0;
    private int addRequest;
    private static final String TAG = "RestartConnService";
    private static final long RESTART_DELAY = 2000L;
    /**
     * Reloaded from SPHelper on every poll, so it reflects the device saved at that moment.
     */
    private BLEDevice bleDevice;

    private RestartConnBinder mBinder;
    private DeviceModel deviceModel;

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");

        // One binder is created on first bind and returned to every later client.
        if (mBinder == null) {
            mBinder = new RestartConnBinder();
        }
        return mBinder;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();



    }

    /**
     * 解绑服务
     *
     * @param intent
     * @return
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * <p>
     * 绑定服务
     * </p>
     */
    public class RestartConnBinder extends Binder {

        public RestartConnService getService() {
            return RestartConnService.this;
        }

        public void startRestart(Context context) {
            Log.d("gf3e3", "AppApplication.ExistHandler:" + AppApplication.existHandler);

            // After the first call sets the static flag, later calls do nothing, so at most one
            // polling thread runs while the flag stays true.
            if (!AppApplication.existHandler) {
                AppApplication.existHandler = true;
                new Thread(mRunnable).start();
            }
        }
    }

    // Every 3 seconds asks the handler to check the connection
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    // The thread sleeps before posting, so the first check comes three seconds
                    // after startRestart.
                    Thread.sleep(1500*2L);
                } catch (InterruptedException e) {
                    // An interrupt is rethrown unchecked, which ends the polling thread.
                    throw new RuntimeException(e);
                }
                if(mHandler!=null){
                    mHandler.sendEmptyMessage(342);

                }
            }
        }
    };
    /**
     * Constructed without a Looper argument, so it handles messages on the thread that creates the
     * service; the worker thread only posts to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 342:
                    // Reconnects only when a saved device exists, the link is down, and none of
                    // flagG00, connectingOrno or flagE00 is set; flagU00 is raised just before
                    // reconnect is called.
                    bleDevice = SPHelper.getBleDevice(44);
                    if (bleDevice != null&&!BluetoothLe.getDefault().isConnected()) {
                        if (AppApplication.flagG00){
                            return;
                        }
                        if ( AppApplication.connectingOrno ||AppApplication.flagE00) {
                            return;
                        }
                            Log.d("gf3e3", "AppApplication.connectingOrno1:" + AppApplication.connectingOrno);

                            AppApplication.flagU00 = true;

                            BluetoothLe.getDefault().reconnect(22);
                    }


                    break;

            }
        }
    };
}
