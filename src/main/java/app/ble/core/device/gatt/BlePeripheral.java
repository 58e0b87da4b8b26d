/*
 * Wraps one Bluetooth LE device as a GATT client that connects, discovers services, and runs
 * reads, writes, descriptor reads and notification toggles in sequence. Callers pass Command
 * objects to enqueue, which accepts them only while connectionState is 4. Requests wait in
 * pendingQueue and move to activeQueue when dispatched. The busy flag under queueLock holds back
 * the next command until a GATT callback or a synchronous failure calls releaseBusy. Each GATT
 * operation arms RetryTask for timeoutMs, and the command's callback then chooses between
 * resending and dropping. The reset method clears all queues, timers and subscriptions when the
 * link goes down.
 */
package app.ble.core.device.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.util.ota.Command;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BlePeripheral extends BluetoothGattCallback {
    /**
     * Requests added by enqueueRequest, taken in FIFO order by dispatchNext.
     */
    public final Queue<Request> pendingQueue = new ConcurrentLinkedQueue();
    /**
     * Dispatched requests awaiting their GATT callback. The head is the request that
     * completeCurrent, failCurrent, RetryTask and TimeoutTask act on. Notification toggles never
     * enter this queue.
     */
    public final Queue<Request> activeQueue = new ConcurrentLinkedQueue();
    /**
     * Maps a service|characteristic|instanceId key from buildKey to the request that enabled
     * notifications. onCharacteristicChanged looks entries up with the same key format.
     */
    public final Map<String, Request> notifyCallbacks = new ConcurrentHashMap();

    /**
     * Separate handlers let removeCallbacksAndMessages(null) on one, as in clearRetryCallbacks,
     * cancel only its own tasks without touching RSSI polling or delayed commands.
     */
    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    public final Handler rssiHandler = new Handler(Looper.getMainLooper());
    public final Handler commandHandler = new Handler(Looper.getMainLooper());

    /**
     * Each task is a single instance, so removeCallbacks with the same field cancels any earlier
     * posting.
     */
    public final Runnable rssiTask = new RssiTask();
    public final Runnable retryTask = new RetryTask();
    public final Runnable timeoutTask = new TimeoutTask();

    /**
     * stateLock guards connectionState and queueLock guards busy. dispatchNext also locks
     * pendingQueue, and the tasks lock activeQueue.
     */
    public final Object stateLock = new Object();
    public final Object queueLock = new Object();

    /**
     * True while a queued command holds the GATT link. It is boxed but always read by unboxing,
     * never by identity.
     */
    public Boolean busy = Boolean.valueOf(false);
    /**
     * Delay in milliseconds between RSSI reads, both before the first read and between later
     * reads.
     */
    public int rssiIntervalMs = 5000;
    // Time to wait for a GATT response before the command's callback decides on a retry
    public int timeoutMs = 10000;
    /**
     * Set by connect. It stays null if connectGatt returned null, and the disconnect path does not
     * clear it.
     */
    public BluetoothGatt gatt;
    /**
     * Filled by onServicesDiscovered with the list from a successful discovery.
     */
    public List<BluetoothGattService> services;

    /**
     * startRssiPolling schedules reads only while this is true, and stopRssiPolling sets it false.
     */
    public boolean rssiEnabled;

    // 1 idle, 2 connecting, 4 connected, 8 disconnecting, 16 closed
    public int connectionState = 1;

    public BluetoothDevice device;
    public byte[] scanRecord;

    public int rssi;
    public String deviceName;
    public String deviceAddress;
    public int deviceType;


    /**
     * Name, address and type are copied once from the device. rssi starts at the scan value and is
     * later updated by onReadRemoteRssi.
     */
    public BlePeripheral(BluetoothDevice device, byte[] scanRecord, int rssi) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        deviceName = device.getName();
        deviceAddress = device.getAddress();
        deviceType = device.getType();
    }

    /**
     * Acts only from state 1, and moves to 2 before calling connectGatt so a second call while
     * connecting does nothing. autoConnect is false, so this is a direct connection attempt. ap is
     * only logged.
     */
    public void connect(Context context, int ap) {
        synchronized (stateLock) {
            Log.e("gf3e3", "connect_mConnState:" + connectionState + "  a:" + ap);
            if (connectionState == 1) {
                connectionState = 2;

                BLEDevice bn = SPHelper.getBleDevice(71);
                BluetoothDevice remoteDevice = AppApplication.getInstance().initBluetoothManager().getAdapter().getRemoteDevice(bn.mDeviceAddress);
                if (remoteDevice == null) {
                    BluetoothAdapter adapter = AppApplication.getInstance().initBluetoothManager().getAdapter();
                    remoteDevice = adapter.getRemoteDevice(bn.mDeviceAddress);
                }
                // Picks the connectGatt overload by API level. From 26 on it passes LE transport
                // and the 1M PHY mask, from 23 on only LE transport, and below that the default
                // transport.
                if (Build.VERSION.SDK_INT >= 26) {
                    gatt = this.device.connectGatt(context, false, this,BluetoothDevice.TRANSPORT_LE,BluetoothDevice.PHY_LE_1M_MASK);
                } else if (Build.VERSION.SDK_INT >= 23) {
                    gatt = this.device.connectGatt(context, false, this,BluetoothDevice.TRANSPORT_LE);
                } else {
                    gatt = this.device.connectGatt(context, false, this);
                }

                Log.d("gf3e3", "gatt_真正请求:" + gatt);
                // disconnect is called while stateLock is held, which works because Java monitors
                // are reentrant. With state 2 and gatt null, disconnect resets and sets state 1,
                // and this block then repeats that and stops RSSI polling.
                if (gatt == null) {
                    disconnect(1);
                    connectionState = 1;
                    Log.d("gf3e3", "onDisconnect:11111" + gatt);
                    disableRssi();
                }
            }
        }
    }

    /**
     * Only acts when connecting (2) or connected (4). Pending work is dropped first. When
     * connected, the state goes to 8 and close happens in onConnectionStateChange. When still
     * connecting, the gatt is closed here and the state goes straight back to 1.
     */
    public void disconnect(int ap) {
        // ap is only written to the log.
        Log.d("rtrtu5", "disconnect_a:" + ap);
        synchronized (stateLock) {
            // States 1, 8 and 16 return here, so repeated calls while disconnecting or closed are
            // ignored.
            if (connectionState != 2 && connectionState != 4) {
                return;
            }
        }
        // Pending and active commands, timers and subscriptions are dropped before the link is
        // torn down, so no queued command starts on it afterwards.
        reset();
        synchronized (stateLock) {
            if (gatt != null) {
                if (connectionState == 4) {
                    connectionState = 8;
                    gatt.disconnect();
                }else {
                    gatt.disconnect();
                    gatt.close();
                    connectionState = 1;
                }
            } else {
                connectionState = 1;
            }
        }
    }


    public boolean isConnected() {
        synchronized (stateLock) {
            return connectionState == 4;
        }
    }


    /**
     * Enabling removes any posted rssiTask first so it is never queued twice. The first read then
     * comes after rssiIntervalMs, and RssiTask reschedules itself from there. Disabling also
     * clears every other message on rssiHandler.
     */
    public void setRssiPolling(boolean enable) {
        if (enable) {
            this.rssiHandler.removeCallbacks(rssiTask);
            this.rssiHandler.postDelayed(rssiTask, rssiIntervalMs);
        } else {
            this.rssiHandler.removeCallbacks(rssiTask);
            this.rssiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * With rssiEnabled false this only cancels polling and leaves the flag alone.
     */
    public void startRssiPolling() {
        setRssiPolling(rssiEnabled);
    }

    /**
     * Cancels scheduled reads but keeps rssiEnabled unchanged, unlike stopRssiPolling, so a later
     * startRssiPolling resumes polling.
     */
    public void disableRssi() {
        this.setRssiPolling(false);
    }

    /**
     * Clearing the flag also makes an RssiTask that is already running return without
     * rescheduling.
     */
    public final void stopRssiPolling() {
        this.rssiEnabled = false;
        this.rssiHandler.removeCallbacks(rssiTask);
        this.rssiHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Returns false and drops the command unless the state is 4. ap and tag are only logged.
     * command must not be null, since its data is read for the log before the state check.
     */
    public boolean enqueue(int ap, int tag, Command.Callback callback, Command command) {
        Log.d("rtrtu5", "a--------------------:" + ap + "   tag:" + tag + "  command:" + ByteDataConvertUtil.toHexStringSpaced(command.data));
        synchronized (stateLock) {
            if (connectionState != 4) {
                return false;
            }
        }
        enqueueRequest(new Request(callback, command));
        return true;
    }


    /**
     * The request is added before busy is checked. If busy is true, it waits until releaseBusy
     * calls dispatchNext.
     */
    public final void enqueueRequest(Request request) {
        pendingQueue.add(request);
        synchronized (queueLock) {
            if (!this.busy) {
                dispatchNext();
            }
        }
    }

    /**
     * Takes one request from pendingQueue. poll on this concurrent queue returns null when the
     * queue is empty, which the null check covers.
     */
    public final void dispatchNext() {
        Request request;
        synchronized (pendingQueue) {
            if (pendingQueue.isEmpty()) {
                return;
            }
            request = pendingQueue.poll();
        }
        if (request == null) {
            return;
        }

        // Notification toggles complete synchronously and do not occupy the active queue
        boolean sync = request.command.type != Command.CommandType.ENABLE_NOTIFY && request.command.type != Command.CommandType.DISABLE_NOTIFY;
        // Only non-toggle requests occupy activeQueue and set busy here.
        if (sync) {
            activeQueue.add(request);
            synchronized (queueLock) {
                if (!this.busy) {
                    this.busy = Boolean.valueOf(true);
                }
            }
        }
        // A delayed command is not started here. For queued commands TimeoutTask later starts
        // whatever request is at the head of activeQueue; a delayed notification toggle is started
        // directly and holds busy until it completes.
        if (request.command.delay > 0) {
            // Example: a WRITE with delay 500 is placed in activeQueue with busy set to true.
            // After 500 ms, TimeoutTask peeks that head and calls startCommand.
            if (sync) {
                commandHandler.postDelayed(timeoutTask, request.command.delay);
            } else {
                final Request toggle = request;
                synchronized (queueLock) {
                    this.busy = Boolean.valueOf(true);
                }
                commandHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCommand(toggle, 1);
                    }
                }, request.command.delay);
            }
        } else {
            // With no delay the command starts at once. 3 is only logged.
            startCommand(request, 3);
        }
    }

    /**
     * Synchronized on this instance. ap is only logged. The four data commands arm the retry timer
     * before the GATT call, so a call that never produces a callback reaches RetryTask. The
     * toggles finish synchronously and arm nothing.
     */
    public final synchronized void startCommand(Request request, int ap) {
        Log.d("rtrtu5", "a:" + ap);
        Command command = request.command;
        Command.CommandType type = command.type;
        Log.d("rtrtu5", "" + type);
        switch (type) {
            case READ:
                startTimeout();
                readCharacteristic(request, command.serviceUUID, command.characteristicUUID);
                break;
            case WRITE:
                startTimeout();
                Log.d("rtrtu5", "WRITE:" + ByteDataConvertUtil.toHexStringSpaced(command.data));
                writeCharacteristic(request, command.serviceUUID, command.characteristicUUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, command.data);
                break;
            case READ_DESCRIPTOR:
                startTimeout();
                readDescriptor(request, command.serviceUUID, command.characteristicUUID, command.descriptorUUID);
                break;
            case WRITE_NO_RESPONSE:
                Log.d("rtrtu5", "WRITE_NO_RESPONSE:" + ByteDataConvertUtil.toHexStringSpaced(command.data));

                startTimeout();
                writeCharacteristic(request, command.serviceUUID, command.characteristicUUID, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, command.data);
                break;
            case ENABLE_NOTIFY:
                enableNotify(request, command.serviceUUID, command.characteristicUUID);
                break;
            case DISABLE_NOTIFY:
                disableNotify(request, command.serviceUUID, command.characteristicUUID);
                break;
            default:
                break;
        }
    }

    /**
     * A timeoutMs of 0 or less disables the timer. Clearing retryHandler first keeps at most one
     * retryTask pending. With the default of 10000, RetryTask runs 10 s after the GATT call unless
     * a callback clears it.
     */
    public final void startTimeout() {
        if (timeoutMs <= 0) {
            return;
        }
        this.retryHandler.removeCallbacksAndMessages(null);
        this.retryHandler.postDelayed(retryTask, timeoutMs);
    }

    public final void clearRetryCallbacks() {
        this.retryHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Does not touch connectionState or gatt, so callers set the state themselves. Dropped
     * requests get neither onSuccess nor onFailure.
     */
    public final void reset() {
        busy = Boolean.valueOf(false);
        stopRssiPolling();
        clearRetryCallbacks();
        pendingQueue.clear();
        activeQueue.clear();
        notifyCallbacks.clear();
        commandHandler.removeCallbacksAndMessages(null);
    }


    /**
     * On success the result comes later through onCharacteristicRead. If the service or
     * characteristic is missing, or the read is refused, the head of activeQueue fails at once
     * with the message and busy is released so the next command runs.
     */
    public final void readCharacteristic(Request request, UUID serviceUUID, UUID uuid) {
        String errorMsg = "";
        boolean enabled = false;
        BluetoothGattService service = gatt.getService(serviceUUID);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                if (!gatt.readCharacteristic(characteristic)) {
                    errorMsg = "read characteristic error";
                } else {
                    enabled = true;
                }
            } else {
                errorMsg = "read characteristic error";
            }
        } else {
            errorMsg = "service is not offered by the remote device";
        }
        if (!enabled) {
            failCurrent(errorMsg);
            releaseBusy();
        }
    }

    /**
     * Looks up a characteristic whose properties allow this write type. It sets the value and
     * write type on that shared characteristic object before writing. Any synchronous failure
     * fails the head of activeQueue and releases busy.
     */
    public final void writeCharacteristic(Request request, UUID serviceUUID, UUID uuid, int writeType, byte[] value) {
        boolean enabled = false;
        String errorMsg = "";
        BluetoothGattService service = gatt.getService(serviceUUID);
        Log.d("rtrtu5", "gatt:" + gatt + "  serviceUUID:" + serviceUUID.toString());
        Log.d("rtrtu5", "service:" + service);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = findWriteCharacteristic(service, uuid, writeType);
            if (characteristic != null) {
                characteristic.setValue(value);
                characteristic.setWriteType(writeType);
                if (!gatt.writeCharacteristic(characteristic)) {
                    errorMsg = "write characteristic error";
                } else {
                    enabled = true;
                }
            } else {
                errorMsg = "no characteristic";
            }
        } else {
            errorMsg = "service is not offered by the remote device";
        }
        if (!enabled) {
            Log.d("rtrtu5", "errorMsg:" + errorMsg);
            failCurrent(errorMsg);
            releaseBusy();
        }
    }

    /**
     * values is a 20-byte buffer filled only for the log line. onNotifyData receives the full
     * getValue array. The key uses the characteristic's own parent service UUID. Characteristics
     * with no entry in notifyCallbacks are ignored.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        byte[] values = new byte[20];
        BaseCmdUtil.copyBytes(characteristic.getValue(), values);
        LogUtil.debug("收到手环数据===" + ByteDataConvertUtil.toHexStringSpaced(values));
        String key = characteristicKey(characteristic);
        Request request = notifyCallbacks.get(key);
        if (request != null) {
            byte[] value = characteristic.getValue();
            Command command = request.command;
            onNotifyData(value, command.serviceUUID, command.characteristicUUID, command.tag);
        }
    }

    /**
     * Empty hook called for each subscribed notification. tag comes from the command that enabled
     * it.
     */
    public void onNotifyData(byte[] value, UUID serviceUUID, UUID uuid, Object tag) {
    }

    /**
     * The retry timer is cleared first so RetryTask cannot act on a request that already finished.
     * Status 0 (GATT_SUCCESS) completes the head with the read bytes. Either way releaseBusy
     * starts the next command.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        clearRetryCallbacks();
        if (status == 0) {
            completeCurrent(characteristic.getValue());
        } else {
            failCurrent("read characteristic failed");
        }
        releaseBusy();
    }

    /**
     * On success the head completes with a null result, and an event with code 1214 carrying the
     * characteristic is posted. The 20-byte copy is for logging only.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        clearRetryCallbacks();
        Log.d("rtrtu5", "写入数据_status:" + status);
        if (status == 0) {
            byte[] values = new byte[20];
            BaseCmdUtil.copyBytes(characteristic.getValue(), values);
            LogUtil.debug("发送指令到手环===" + ByteDataConvertUtil.toHexStringSpaced(values));
            completeCurrent(null);
            EventBusHelper.postMessage(new BaseMessage<>(1214, characteristic));
        } else {
            failCurrent("write characteristic fail");
        }
        releaseBusy();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.d("gf3e3", "newState——peri:" + newState + "  status——peri:" + status);
        // newState 2 is STATE_CONNECTED. RSSI polling starts only when the discoverServices
        // request is accepted. Otherwise disconnect(2) runs with state 4, so the state becomes 8
        // and gatt.disconnect is called.
        if (newState == 2) {
            synchronized (stateLock) {
                connectionState = 4;
            }
            if (this.gatt == null || !this.gatt.discoverServices()) {
                Log.d("gf3e3", "this.disconnect(2):" + this.gatt.discoverServices());
                disconnect(2);
            } else {
                startRssiPolling();
                Log.d("gf3e3", "this.onConnect()");
            }
        } else {
            // Every other newState counts as a disconnect. The gatt is closed, the state passes
            // through 16, and reset runs. The state then returns to 1 so connect can be used
            // again. status is not consulted.
            synchronized (stateLock) {
                if (this.gatt != null) {
                    this.gatt.close();
                    connectionState = 16;
                }
                reset();
                connectionState = 1;
                Log.d("rtrtu5", "onDisconnect:2222" + this.gatt);
                // The stored boolean under this preference key decides between posting code 1333
                // and just stopping RSSI polling.
                boolean update_comple_ota = SharePreferenceUtils.getBoolean(AppApplication.getAppContext(), "c60_fail_ota");
                Log.d("gf3e3", "update_comple_ota名称升级区分:" + update_comple_ota);
                if (update_comple_ota) {

                    EventBusHelper.postCodeMessage(1333);

                } else {
                    disableRssi();
                }


            }
        }
    }

    /**
     * Same pattern as onCharacteristicRead, but it completes the head with the descriptor value.
     */
    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
        clearRetryCallbacks();
        Log.d("grder33", "onDescriptorRead_status:" + status);
        if (status == 0) {
            completeCurrent(descriptor.getValue());
        } else {
            failCurrent("read description failed");
        }
        releaseBusy();
    }

    /**
     * Status 0 completes the head with a null result. Either way the retry timer is cleared and
     * the next command dispatched.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        clearRetryCallbacks();
        Log.d("grder33", "onDescriptorWrite_status:" + status);
        if (status == 0) {
            completeCurrent(null);
        } else {
            failCurrent("write description failed");
        }
        releaseBusy();
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
    }

    /**
     * Failed reads are ignored, and the hook fires only on change. Example: a reading of -60 after
     * -60 does nothing, while -72 after -60 stores -72 and calls onRssiChanged.
     */
    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int newRssi, int status) {
        super.onReadRemoteRssi(gatt, newRssi, status);
        if (status != 0) return;
        if (newRssi != rssi) {
            rssi = newRssi;
            onRssiChanged();
        }
    }

    /**
     * Empty hook, called after rssi has been updated.
     */
    public void onRssiChanged() {

    }


    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        super.onReliableWriteCompleted(gatt, status);
    }


    /**
     * Logs every service and characteristic UUID, stores the list, and hands it to onServicesReady
     * together with the gatt field. A failed discovery goes through disconnect(3), which takes the
     * state-4 path.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        Log.d("gfgf433", "peripheral_status：" + status + "  gatt" + gatt);

        if (status == 0) {
            List<BluetoothGattService> services = gatt.getServices();
            Log.d("gfgf433", "services_size：" + services.size());
            if (services.size() > 0) {
                for (int i = 0; i < services.size(); i++) {
                    Log.d("gfgf433", "services.get(i)：" + services.get(i).getUuid());
                    for (int a = 0; a < services.get(i).getCharacteristics().size(); a++) {
                        Log.d("gfgf433", "services.get(i).getCharacteristics：" + services.get(i).getCharacteristics().get(a).getUuid());

                    }
                }
            }

            this.services = services;

            onServicesReady(this.gatt, services);
        } else {
            disconnect(3);
        }
    }

    /**
     * Empty hook that receives the discovered services.
     */
    public void onServicesReady(BluetoothGatt gatt, List<BluetoothGattService> list) {
    }

    /**
     * Only calls setCharacteristicNotification, and the key is registered only when that returns
     * true. hasException is true on success. The given request is failed directly because toggles
     * never sit in activeQueue. releaseBusy always runs, clearing the busy flag set by a delayed
     * toggle and dispatching the next command.
     */
    public final void enableNotify(Request request, UUID serviceUUID, UUID uuid) {
        String errorMsg = "";
        boolean hasException = false;
        BluetoothGattService service = gatt.getService(serviceUUID);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = findNotifyCharacteristic(service, uuid);
            if (characteristic != null) {
                if (!gatt.setCharacteristicNotification(characteristic, true)) {
                    errorMsg = "enable notification error";
                } else {
                    String key = buildKey(serviceUUID, characteristic);
                    notifyCallbacks.put(key, request);
                    hasException = true;
                }
            } else {
                errorMsg = "no characteristic";
            }
        } else {
            errorMsg = "service is not offered by the remote device";
        }
        if (!hasException) {
            failRequest(request, errorMsg);
        } else {
            onEnableNotifySuccess();
        }
        releaseBusy();
    }

    /**
     * The key is removed before the GATT call, so even when the call fails, later notifications no
     * longer reach onNotifyData.
     */
    public final void disableNotify(Request request, UUID serviceUUID, UUID uuid) {
        String errorMsg = "";
        boolean hasException = false;
        BluetoothGattService service = gatt.getService(serviceUUID);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = findNotifyCharacteristic(service, uuid);
            if (characteristic != null) {
                String key = buildKey(serviceUUID, characteristic);
                notifyCallbacks.remove(key);
                if (!gatt.setCharacteristicNotification(characteristic, false)) {
                    errorMsg = "disable notification error";
                } else {
                    hasException = true;
                }
            } else {
                errorMsg = "no characteristic";
            }
        } else {
            errorMsg = "service is not offered by the remote device";
        }
        if (!hasException) {
            failRequest(request, errorMsg);
        } else {
            onDisableNotifySuccess();
        }
        releaseBusy();
    }

    /**
     * A successful request is answered by onDescriptorRead. Any missing service, characteristic or
     * descriptor, or a refused read, fails the head of activeQueue and releases busy at once.
     */
    public final void readDescriptor(Request request, UUID serviceUUID, UUID characUUID, UUID uuid) {
        String errorMsg = "";
        boolean inTransaction = false;
        BluetoothGattService service = gatt.getService(serviceUUID);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characUUID);
            if (characteristic != null) {
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(uuid);
                if (descriptor != null) {
                    if (!gatt.readDescriptor(descriptor)) {
                        errorMsg = "read descriptor error";
                    } else {
                        inTransaction = true;
                    }
                } else {
                    errorMsg = "read descriptor error";
                }
            } else {
                errorMsg = "read characteristic error";
            }
        } else {
            errorMsg = "service is not offered by the remote device";
        }
        if (!inTransaction) {
            failCurrent(errorMsg);
            releaseBusy();
        }
    }

    public void onEnableNotifySuccess() {
        throw null;
    }

    public void onDisableNotifySuccess() {
        throw null;
    }

    // Prefers a characteristic with the NOTIFY property, then falls back to INDICATE
    public final BluetoothGattCharacteristic findNotifyCharacteristic(BluetoothGattService service, UUID uuid) {
        // 16 is PROPERTY_NOTIFY and 32 is PROPERTY_INDICATE, and the first UUID match in each pass
        // wins. Example: properties 0x22 (INDICATE plus READ) fail the first pass and match in the
        // second. A characteristic with neither bit returns null.
        BluetoothGattCharacteristic characteristic = null;
        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
        Iterator<BluetoothGattCharacteristic> iterator = characteristics.iterator();
        while (iterator.hasNext()) {
            BluetoothGattCharacteristic candidate = iterator.next();
            if ((candidate.getProperties() & 16) != 0 && uuid.equals(candidate.getUuid())) {
                characteristic = candidate;
                break;
            }
        }
        if (characteristic != null) {
            return characteristic;
        }
        iterator = characteristics.iterator();
        while (iterator.hasNext()) {
            BluetoothGattCharacteristic candidate = iterator.next();
            if ((candidate.getProperties() & 32) != 0 && uuid.equals(candidate.getUuid())) {
                return candidate;
            }
        }
        return null;
    }

    // Write type 1 needs WRITE_NO_RESPONSE (4), any other needs WRITE (8)
    public final BluetoothGattCharacteristic findWriteCharacteristic(BluetoothGattService service, UUID uuid, int writeType) {
        // Example: WRITE_TYPE_DEFAULT (2) gives mask 8. A characteristic with properties 0x0C
        // matches either write type.
        int properties;
        if (writeType == 1) {
            properties = 4;
        } else {
            properties = 8;
        }
        Iterator<BluetoothGattCharacteristic> iterator = service.getCharacteristics().iterator();
        while (iterator.hasNext()) {
            BluetoothGattCharacteristic characteristic = iterator.next();
            if ((characteristic.getProperties() & properties) != 0 && uuid.equals(characteristic.getUuid())) {
                return characteristic;
            }
        }
        return null;
    }


    /**
     * Uses the characteristic's parent service, so the key matches enableNotify's key when the
     * command's service UUID is that same service.
     */
    public final String characteristicKey(BluetoothGattCharacteristic characteristic) {
        return buildKey(characteristic.getService().getUuid(), characteristic);
    }

    /**
     * The instance id separates two characteristics that share a UUID in one service.
     */
    public String buildKey(UUID serviceUUID, BluetoothGattCharacteristic characteristic) {
        return serviceUUID + "|" + characteristic.getUuid() + "|" + characteristic.getInstanceId();
    }


    /**
     * Dispatches even when busy was already false. dispatchNext re-enters queueLock, which works
     * because the lock is reentrant. If the next command fails synchronously, it calls releaseBusy
     * again, which continues through pendingQueue.
     */
    public final void releaseBusy() {
        synchronized (queueLock) {
            if (busy.booleanValue()) {
                busy = Boolean.valueOf(false);
            }
            dispatchNext();
        }
    }

    /**
     * An empty activeQueue yields null here, and failRequest then does nothing.
     */
    public final void failCurrent(String errorMsg) {
        Log.d("gfgf433", "errorMsg:" + errorMsg);
        failRequest(activeQueue.poll(), errorMsg);
    }

    public final void completeCurrent(Object result) {
        completeRequest(activeQueue.poll(), result);
    }

    /**
     * The command and callback are taken before clear nulls the request's fields, so the callback
     * still gets the command.
     */
    public final void failRequest(Request request, String errorMsg) {
        if (request != null) {
            Command command = request.command;
            Command.Callback callback = request.callback;
            request.clear();
            if (callback != null) {
                callback.onFailure(this, command, errorMsg);
            }
        }
    }

    public final void completeRequest(Request request, Object value) {
        if (request != null) {
            Command command = request.command;
            Command.Callback callback = request.callback;
            request.clear();
            if (callback != null) {
                callback.onSuccess(this, command, value);
            }
        }
    }

    /**
     * Returns the callback's onTimeout answer, or false for a null request or callback. Because it
     * clears the request, RetryTask saves the command and callback first and restores them.
     */
    public final boolean checkProceed(Request request) {
        if (request != null) {
            Command command = request.command;
            Command.Callback callback = request.callback;
            request.clear();
            if (callback != null) {
                return callback.onTimeout(this, command);
            }
        }
        return false;
    }

    /**
     * Starts a delayed queued command once its delay ends. It locks activeQueue like RetryTask, so
     * the two never run their bodies at the same time.
     */
    public final class TimeoutTask implements Runnable {
        public TimeoutTask() {
        }

        @Override
        public void run() {
            // Starts the current head of activeQueue.
            synchronized (activeQueue) {
                Request request = activeQueue.peek();
                startCommand(request, 1);
            }
        }
    }

    /**
     * Runs when a GATT call got no callback within timeoutMs. If onTimeout returns true, the
     * request is restored and started again, which rearms the timer while it stays at the head.
     * Otherwise the head is removed and the next command dispatched. In that case onFailure is not
     * called, since onTimeout already reported the timeout.
     */
    public final class RetryTask implements Runnable {
        public RetryTask() {
        }

        @Override
        public void run() {
            synchronized (activeQueue) {
                Request request = activeQueue.peek();
                if (request != null) {
                    Command command = request.command;
                    Command.Callback callback = request.callback;
                    // The callback decides whether the timed-out command is sent again
                    if (checkProceed(request)) {
                        request.command = command;
                        request.callback = callback;
                        startCommand(request, 2);
                    } else {
                        activeQueue.poll();
                        releaseBusy();
                    }
                }
            }
        }
    }

    /**
     * Reads RSSI and reschedules itself. It stops once rssiEnabled is false or the state leaves 4.
     * The reading arrives in onReadRemoteRssi.
     */
    public final class RssiTask implements Runnable {
        public RssiTask() {
        }

        @Override
        public void run() {
            if (!rssiEnabled) {
                return;
            }
            if (!isConnected()) {
                return;
            }
            if (gatt != null) {
                gatt.readRemoteRssi();
            }
            rssiHandler.postDelayed(rssiTask, rssiIntervalMs);
        }
    }

    /**
     * Pairs a callback with its command. The fields are mutable so that clear can null them after
     * a result and RetryTask can restore them for a resend.
     */
    public final class Request {
        public Command.Callback callback;
        public Command command;

        public Request(Command.Callback callback, Command command) {
            this.callback = callback;
            this.command = command;
        }

        public void clear() {
            command = null;
            callback = null;
        }
    }
}
