/*
 * Keeps one Bluetooth LE GATT link and one scan for the app. connect opens the link, and on
 * success the callback starts service discovery. onServicesDiscovered then marks the link ready,
 * queues the notification subscription and tells connect listeners. Writes and subscriptions share
 * one FIFO queue, so only one GATT operation is in flight: enqueue starts a request only when
 * idle, and each write or descriptor callback starts the following one. Notifications with a valid
 * header go to the controller on the main thread. startScan runs a filtered scan that ends on a
 * result count or a timeout.
 */
package common.app.support.util.ble.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.DeviceInfoHandler;
import com.valvavia.android.util.ble.bluetooth.DeviceControllerDataHandler;
import com.valvavia.android.util.ble.bluetooth.LeListener;
import com.valvavia.android.util.ble.bluetooth.OnLeConnectListener;
import com.valvavia.android.util.ble.bluetooth.OnLeScanListener;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.Request;
import com.valvavia.android.util.ble.bluetooth.exception.ConnBleException;
import com.valvavia.android.util.ble.bluetooth.exception.ScanBleException;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.ble.bluetooth.scanner.ScanResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import common.app.support.util.ble.core.scan.ScanState;
import ryws.g.qesr.b.qesr.blescan.BleScannerHolder;
import ryws.g.qesr.b.qesr.blescan.ScanListener;

/**
 * Lint permission checks are off for the whole class, so callers must already hold the Bluetooth
 * scan and connect permissions.
 */
@SuppressLint("MissingPermission")
public class ConnectManager {

    public Context context;
    public BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * The current GATT client, or null when no link is open. connect replaces it, and the
     * connection callback clears it only when the callback's client is still this one.
     */
    public BluetoothGatt gatt;
    /**
     * connected turns true on STATE_CONNECTED, and ready only after successful service discovery.
     * Both drop to false on any link loss or close.
     */
    public boolean connected;
    public boolean ready;
    /**
     * True while a queued GATT operation is in flight; it is read and written only while holding
     * the lock on requests.
     */
    public boolean busy;
    public Object tag;
    public OnLeScanListener scanListener;
    public OnLeConnectListener connectListener;
    public OnLeWriteCharacteristicListener writeListener;
    /**
     * Copy-on-write, so addListener and removeListener can remove entries while iterating, and
     * GATT callbacks on binder threads walk a stable snapshot.
     */
    public List<LeListener> listeners = new CopyOnWriteArrayList<>();
    public DeviceControllerDataHandler controller = new DeviceControllerDataHandler();
    /**
     * Pending writes and notification subscriptions, served first in, first out by next.
     */
    public LinkedList<Request> requests = new LinkedList<>();
    public Handler handler = new Handler(Looper.getMainLooper());
    public BleScannerHolder scanner;
    /**
     * Accepted results of the current scan only; startScan clears it and finishScan hands
     * listeners a copy.
     */
    public List<ScanResult> scanResults = new ArrayList<>();
    /**
     * The timeout of the latest scan, kept so stopScan can cancel it.
     */
    public Runnable scanTimeout;

    public ConnectManager(Context context) {
        this.context = context;
    }

    /**
     * Connect listeners get onStart before any check, so a rejected call still produces onStart,
     * then onConnectFailure and onFinish.
     */
    public void connect(boolean autoConnect, BLEDevice device, int tag) {
        for (OnLeConnectListener l : connectListeners()) {
            l.onStart();
        }
        // checkBluetoothAddress accepts only the colon-separated form with uppercase hex digits,
        // such as 00:11:22:AA:BB:CC; anything else fails with status -1.
        if (adapter == null || device == null || !BluetoothAdapter.checkBluetoothAddress(device.mDeviceAddress)) {
            connectFailed(-1, "no device");
            return;
        }
        // An earlier client is closed and its queue emptied first, so requests meant for the old
        // link are never sent on the new one.
        if (gatt != null) {
            gatt.close();
            gatt = null;
            connected = false;
            ready = false;
            synchronized (requests) {
                requests.clear();
                busy = false;
            }
        }
        // TRANSPORT_LE forces an LE link to dual-mode devices. The client is stored at once,
        // before any callback, so the callback can tell it from older clients.
        gatt = adapter.getRemoteDevice(device.mDeviceAddress).connectGatt(context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Only a successful connect counts. Service discovery starts here, and ready stays
            // false until it finishes.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                AppApplication.bluetoothGatt = g;
                for (OnLeConnectListener l : connectListeners()) {
                    l.onConnected();
                }
                g.discoverServices();
                return;
            }
            // Every other case is a lost or failed link, and wasReady separates the two. A link
            // that had finished discovery sets connectState 0 and posts event 301. An attempt that
            // never got that far goes to connectFailed with the status it ended on.
            boolean wasReady = ready;
            connected = false;
            ready = false;
            g.close();
            // A late callback from a client that connect has already replaced must not clear the
            // newer one.
            if (gatt == g) {
                gatt = null;
            }
            // Drops queued requests and the write listener, so nothing is left waiting for a reply
            // from this link.
            release();
            if (wasReady) {
                AppApplication.connectState = 0;
                EventBusHelper.postCodeMessage(301);
            } else {
                connectFailed(status, "connect failed");
            }
            // A watch switched to its OTA mode drops the link; the update screen then scans for it.
            if (SharePreferenceUtils.getBoolean(AppApplication.getAppContext(), "c60_fail_ota")) {
                EventBusHelper.postCodeMessage(1333);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // Failed discovery disconnects. The state callback that follows finds ready still
            // false and reports a connect failure.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                return;
            }
            // ready is set first because writeCharacteristic refuses writes until it is true.
            ready = true;
            AppApplication.connectingOrno = Boolean.FALSE;
            AppApplication.connectState = 1;
            // The subscription is queued before anything else, so later writes wait until its
            // descriptor write completes.
            enableNotify(0, true, BleUuids.SERVICE_UUID, new UUID[]{BleUuids.NOTIFY_UUID});
            if (find(BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID) != null) {
                new DeviceInfoHandler().query();
            }
            for (OnLeConnectListener l : connectListeners()) {
                l.onConnectSuccess(g);
                l.onFinish();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Notifications arrive on a binder thread. Only those with a valid header are handed
            // to the controller, and that happens on the main looper.
            byte[] value = characteristic.getValue();
            if (value != null && controller.isValidHeader(value)) {
                handler.post(() -> controller.dispatch(value));
            }
            // Write listeners hear of every notification, whatever its header, through
            // onWriteSuccess.
            for (OnLeWriteCharacteristicListener l : writeListeners()) {
                l.onWriteSuccess(characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // The queue moves on after success or failure alike, so one failed write does not
            // stall the requests behind it.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                writeFailed(status);
            } else {
                AppApplication.dialPacketWriting = false;
            }
            next(false);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Completion of a subscription's descriptor write, whatever its status, likewise
            // starts the next request.
            next(false);
        }
    };

    /**
     * Builds a new list on each call, with the single connectListener first and then the
     * registered connect listeners. Because it is a fresh list, listeners may change registrations
     * while being called.
     */
    public List<OnLeConnectListener> connectListeners() {
        List<OnLeConnectListener> list = new ArrayList<>();
        if (connectListener != null) {
            list.add(connectListener);
        }
        for (LeListener l : listeners) {
            if (l instanceof OnLeConnectListener) {
                list.add((OnLeConnectListener) l);
            }
        }
        return list;
    }

    public List<OnLeWriteCharacteristicListener> writeListeners() {
        List<OnLeWriteCharacteristicListener> list = new ArrayList<>();
        if (writeListener != null) {
            list.add(writeListener);
        }
        for (LeListener l : listeners) {
            if (l instanceof OnLeWriteCharacteristicListener) {
                list.add((OnLeWriteCharacteristicListener) l);
            }
        }
        return list;
    }

    /**
     * Also clears connectingOrno, so a failed attempt leaves the app marked as not connecting.
     */
    public void connectFailed(int status, String message) {
        AppApplication.connectingOrno = Boolean.FALSE;
        for (OnLeConnectListener l : connectListeners()) {
            l.onConnectFailure(new ConnBleException(status, message));
            l.onFinish();
        }
    }

    public void writeFailed(int status) {
        for (OnLeWriteCharacteristicListener l : writeListeners()) {
            l.onWriteFailure(new WriteBleException(status, "write failed"));
        }
    }

    /**
     * Null when there is no client, when the service is absent or not yet discovered, or when the
     * characteristic is absent.
     */
    public BluetoothGattCharacteristic find(UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    /**
     * Refuses with status -1 before queuing when the link is not ready or the characteristic is
     * missing, and reports this to write listeners right away.
     */
    public void writeCharacteristic(byte[] data, UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattCharacteristic characteristic = find(serviceUuid, characteristicUuid);
        if (!ready || characteristic == null) {
            writeFailed(-1);
            return;
        }
        enqueue(Request.createWrite(characteristic, data));
    }

    /**
     * Characteristics that are not found are skipped without a report; each one found gets its own
     * queued request.
     */
    public void enableNotify(int tag, boolean enable, UUID serviceUuid, UUID[] notifyUuids) {
        for (UUID uuid : notifyUuids) {
            BluetoothGattCharacteristic characteristic = find(serviceUuid, uuid);
            if (characteristic != null) {
                enqueue(Request.createEnableNotifications(enable, characteristic));
            }
        }
    }

    /**
     * The request is added under the lock, and next(true) then starts it only if nothing is in
     * flight. Otherwise the running operation's callback will reach it.
     */
    public void enqueue(Request request) {
        synchronized (requests) {
            requests.add(request);
        }
        next(true);
    }

    /**
     * onlyIfIdle is true from enqueue and false from completion callbacks, which must advance even
     * though busy is still true. busy becomes whether a request was taken, so an empty queue marks
     * the manager idle. Example: with one write running and two queued, enqueue adds a third and
     * returns. Each onCharacteristicWrite then starts the next, until the queue is empty and busy
     * is false.
     */
    public void next(boolean onlyIfIdle) {
        Request request;
        synchronized (requests) {
            if (onlyIfIdle && busy) {
                return;
            }
            request = requests.poll();
            busy = request != null;
        }
        if (request == null || gatt == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = request.getCharacteristic();
        boolean ok;
        // A write that the stack refuses to start is reported as failed with status -1.
        if (request.type == Request.Type.WRITE) {
            characteristic.setValue(request.getValue());
            ok = gatt.writeCharacteristic(characteristic);
            if (!ok) {
                writeFailed(-1);
            }
        } else {
            // Subscribing takes two steps: the local notification flag, then the client
            // configuration descriptor on the device. A characteristic without that descriptor
            // counts as not started.
            gatt.setCharacteristicNotification(characteristic, request.isEnabled());
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUuids.CLIENT_CONFIG_UUID);
            ok = descriptor != null;
            if (ok) {
                descriptor.setValue(request.isEnabled() ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                ok = gatt.writeDescriptor(descriptor);
            }
        }
        // An operation that did not start gets no callback, so the next request is taken here. A
        // run of such failures recurses once per request.
        if (!ok) {
            next(false);
        }
    }

    public void setScanListener(OnLeScanListener listener) {
        scanListener = listener;
    }

    /**
     * names and addresses must not be null, and an empty list means no filter on that field. The
     * listener is captured now, so calling setScanListener during a scan does not redirect it.
     * count ends the scan after that many accepted results and timeout after that many
     * milliseconds; zero or less turns either one off.
     */
    public void startScan(int tag, List<String> names, List<String> addresses, List<UUID> serviceUuids, int timeout, int count) {
        List<String> nameFilter = new ArrayList<>(names);
        List<String> addressFilter = new ArrayList<>(addresses);
        OnLeScanListener listener = scanListener;
        stopScan();
        scanResults.clear();
        // Told before the new scanner exists: a listener that stops the old scan here leaves this one running.
        if (listener != null) {
            listener.onScanStart();
        }
        scanner = new BleScannerHolder(context, new ScanListener() {
            @Override
            public void onScanError(com.valvavia.android.twootablue.ibluz.device.blescan.BleScanState state) {
                // A scanner error ends the scan, including its timeout, and reports the scanner's
                // state code.
                stopScan();
                if (listener != null) {
                    listener.onScanFailure(new ScanBleException(state.code, "scan failed"));
                }
            }

            @Override
            public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // && binds tighter than ||. A device is dropped when a name filter is set and
                // lacks its name, or when an address filter is set and lacks its address. Example:
                // names [W1] with no addresses accepts every device named W1. A device with no
                // name fails any name filter that does not hold null.
                if (!nameFilter.isEmpty() && !nameFilter.contains(device.getName())
                        || !addressFilter.isEmpty() && !addressFilter.contains(device.getAddress())) {
                    return;
                }
                scanResults.add(new ScanResult(device, rssi, scanRecord));
                if (listener != null) {
                    listener.onScanning(device, rssi, new ScanState(scanRecord));
                }
                // Example: count 3 finishes the scan on the third accepted result.
                if (count > 0 && scanResults.size() >= count) {
                    finishScan(listener);
                }
            }
        });
        scanner.startScan();
        if (timeout > 0) {
            // The timeout goes through finishScan, which does nothing if the scan already ended.
            scanTimeout = () -> finishScan(listener);
            handler.postDelayed(scanTimeout, timeout);
        }
    }

    /**
     * Reports only while the scan is running, and stops it first, so the count limit and the
     * timeout never both report one scan.
     */
    public void finishScan(OnLeScanListener listener) {
        if (isScanning()) {
            stopScan();
            if (listener != null) {
                listener.onScanFinished(new ArrayList<>(scanResults));
            }
        }
    }

    public void stopScan() {
        handler.removeCallbacks(scanTimeout);
        if (scanner != null) {
            scanner.stopScan();
            scanner = null;
        }
    }

    public boolean isScanning() {
        // True only while a holder exists and its inner scanner reports scanning.
        return scanner != null && scanner.scanner.scanning;
    }

    /**
     * A listener registered under a tag that already holds one of its kind (connect or write) takes
     * that one's place, so a screen or service that writes again under its tag is answered once.
     */
    public void addListener(LeListener listener) {
        // A listener with a null tag never replaces another and is always appended. Removing
        // inside the loop works because the copy-on-write list iterates over a snapshot.
        Object tag = listener.getTag();
        for (LeListener l : listeners) {
            if (tag != null && tag.equals(l.getTag())
                    && (l instanceof OnLeConnectListener) == (listener instanceof OnLeConnectListener)
                    && (l instanceof OnLeWriteCharacteristicListener) == (listener instanceof OnLeWriteCharacteristicListener)) {
                listeners.remove(l);
            }
        }
        listeners.add(listener);
    }

    /**
     * Removes every listener with an equal tag, of any kind; a null tag removes nothing.
     */
    public void removeListener(Object tag) {
        for (LeListener l : listeners) {
            if (tag != null && tag.equals(l.getTag())) {
                listeners.remove(l);
            }
        }
    }

    public void setConnectListener(OnLeConnectListener listener) {
        connectListener = listener;
    }

    public void setWriteListener(OnLeWriteCharacteristicListener listener) {
        writeListener = listener;
    }

    /**
     * connectListener and scanListener are kept.
     */
    public void clearListeners() {
        listeners.clear();
        writeListener = null;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Runs on every link loss and close, so a listener set with setWriteListener must be set again
     * for the next link.
     */
    public void release() {
        writeListener = null;
        synchronized (requests) {
            requests.clear();
            busy = false;
        }
    }

    /**
     * Only asks for the disconnect. The connection callback later closes the client and reports
     * the loss.
     */
    public void disconnect(int tag) {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Closes at once without waiting for a disconnect callback, so state and the queue are reset
     * here directly.
     */
    public void close(int tag) {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connected = false;
        ready = false;
        release();
    }

    /**
     * Ends the scan and empties the queue but keeps the link open.
     */
    public void stopAll() {
        stopScan();
        release();
    }

    /**
     * Ends the scan first, then the link, then the registered listeners and the write listener.
     */
    public void destroy() {
        stopScan();
        close(0);
        clearListeners();
    }

    /**
     * Calls the platform's hidden refresh method by reflection, which clears the cached service
     * list. Any failure is printed and otherwise ignored.
     */
    public void refreshGatt(BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt == null) {
            return;
        }
        try {
            bluetoothGatt.getClass().getMethod("refresh").invoke(bluetoothGatt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * true asks whether service discovery has finished; false asks only whether the link is up.
     */
    public boolean isReady(boolean checkServices) {
        return checkServices ? ready : connected;
    }

    public boolean isBusy(int tag) {
        return busy;
    }

    public boolean isBluetoothOpen() {
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Registers with the controller that receives header-checked notification payloads.
     */
    public void addCallback(PhoneCallCallback callback) {
        controller.addListener(callback);
    }

    public void removeCallback(PhoneCallCallback callback) {
        controller.removeListener(callback);
    }
}
