/*
 * Drives Bluetooth bonding of one device and reports progress to a PairingListener. bindDevice
 * records pendingDevice, then either starts bonding or goes straight to connect, which hands the
 * device from the subclass's getPairingDevice to connectDevice or arms a 15-second timeout that
 * aborts if the subclass still is not pairable. The receiver registered in the constructor watches
 * bond-state changes and pairing requests: a bonded event for the pending device triggers connect,
 * and every bond event updates lastDevice and is mapped to listener state codes. dispose cancels
 * the timeout and unregisters the receiver, so it must be called once the manager is no longer
 * used.
 */
package app.core.device.bluetooth.pairing.bond;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class BondManager implements PairingHost{

    public Context context = null;
    public BluetoothAdapter adapter;

    /**
     * Set by bindDevice and cleared by abort or a failed bond; bond and the receiver's checks
     * compare events against it.
     */
    public BluetoothDevice pendingDevice = null;
    public BluetoothDevice lastDevice = null;
    /**
     * Must be non-null for flushPending to report anything.
     */
    public BluetoothDevice targetDevice = null;

    public PairingListener listener = null;

    /**
     * Gates flushPending and is cleared after each flush that gets past its early return, so
     * readiness is reported at most once per setting.
     */
    public boolean pairingPending = false;
    public boolean allowAnyDevice = true;
    public boolean connecting = false;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the manager must
     * be created on a thread that has one.
     */
    public Handler handler = new Handler();

    public BondManager(Context context) {
        this.context = context;
        adapter = BluetoothAdapter.getDefaultAdapter();
        // The receiver is live from here on, before any subclass constructor has run.
        registerReceivers();
    }

    @Override
    public void bindDevice(BluetoothDevice device) {
        // A null device is ignored with no callback.
        if(device != null) {
            pendingDevice = device;

            int bondState = device.getBondState();
            if (bondState == BluetoothDevice.BOND_NONE) {
                bond();
            } else if (bondState == BluetoothDevice.BOND_BONDED || bondState == BluetoothDevice.BOND_BONDING) {
                // Keeps a device already recorded by a bond event rather than overwriting it.
                if (lastDevice == null) {
                    lastDevice = pendingDevice;
                }
                connect();
            }
        }
    }

    @Override
    public boolean scheduleTimeout() {
        // Removing first keeps a single pending timeout, so repeated calls restart the 15000 ms
        // window.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 15000L);
        return true;
    }

    @Override
    public void abort() {
        handler.removeCallbacks(timeoutTask);

        // Reports state 4 with lastDevice before the pending device is forgotten.
        notifyState(4);

        pendingDevice = null;
    }

    public abstract boolean isPairable();

    public abstract BluetoothDevice getPairingDevice();

    public final void connect() {
        // flushPending returns early while this flag is true.
        connecting = false;

        if (isPairable()) {
            connectDevice(getPairingDevice());
        } else if (!scheduleTimeout()) {
            abort();
        }
    }

    public static void triggerConnect(BondManager host) {
        host.connect();
    }

    public void logError(Exception e) {
        e.printStackTrace();
    }

    @SuppressLint("MissingPermission")
    public final void bond() {
        try {
            // Discovery is cancelled first because an active scan slows bonding; pendingDevice
            // must already be set, as bindDevice does.
            adapter.cancelDiscovery();
            pendingDevice.createBond();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void flushPending() {
        synchronized (this) {
            // An early return leaves pairingPending set, so a later call can still report.
            if (!pairingPending || connecting || targetDevice == null) {
                return;
            }

            // With targetDevice equal to pendingDevice readiness is reported; with no pending
            // device it is reported only if allowAnyDevice; a different pending device only clears
            // the flag.
            if (pendingDevice != null && targetDevice.equals(pendingDevice)) {
                notifyCompleted();
            } else if (pendingDevice == null && allowAnyDevice) {
                notifyCompleted();
            }

            pairingPending = false;
        }
    }

    // Reads BluetoothDevice.PAIRING_VARIANT_CONSENT by reflection; -1 when it is not available.
    public static int getPairingVariantConsent() {
        // getFields lists public fields including inherited ones; errors on a single field are
        // swallowed so the scan continues.
        Field[] fields = BluetoothDevice.class.getFields();

        int length = fields.length;
        int i = 0;

        while (i < length) {
            Field field = fields[i];

            int modifier = field.getModifiers();

            if ((Modifier.isStatic(modifier)) && (Modifier.isPublic(modifier)) && (Modifier.isFinal(modifier))) {
                try {
                    if ((field.getName().equals("PAIRING_VARIANT_CONSENT"))) {
                        return field.getInt(null);
                    }
                } catch (Exception e) {}
            }
            i++;
        }

        return -1;
    }

    @Override
    public void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

        context.registerReceiver(bondReceiver, filter);
    }

    @Override
    public void unregisterReceivers() {
        context.unregisterReceiver(bondReceiver);
    }

    @Override
    public void dispose() {
        handler.removeCallbacks(timeoutTask);

        unregisterReceivers();
    }

    @Override
    public void setAllowAnyDevice(boolean allow) {
        allowAnyDevice = allow;
    }

    @Override
    public void setListener(PairingListener listener) {
        this.listener = listener;
    }

    public BroadcastReceiver bondReceiver = new BroadcastReceiver(){
        public void onReceive(Context context, Intent intent){
            String action = intent.getAction();

            if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)){
                BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Integer.MIN_VALUE stands for a missing extra and matches no branch below.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 0x80000000);

                if(bondState == BluetoothDevice.BOND_BONDED) {
                    if(pendingDevice != null && device != null && device.equals(pendingDevice)) {
                        triggerConnect(BondManager.this);
                    }
                }

                // Updated after the connect check, so onBondStateChanged compares pendingDevice
                // with this event's device.
                lastDevice = device;
                onBondStateChanged(bondState);
            }

            if(BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)){
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int pairingVariant = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, 0x80000000);

                // Confirms consent requests automatically for the device being bonded; a passkey
                // confirmation is left to the user, who compares the number the watch shows.
                boolean requestedByPending = pendingDevice != null && device != null && device.equals(pendingDevice);
                if(requestedByPending && pairingVariant == getPairingVariantConsent()) {
                    try {
                        // If the hidden method cannot be called, the error is printed and the
                        // request is left to the user.
                        device.getClass().getMethod("setPairingConfirmation", boolean.class).invoke(device, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if(BluetoothDevice.ACTION_UUID.equals(action)) {
                Parcelable[] parcelable = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID);

                for(int i = 0; i < parcelable.length; i++){

                }
            }
        }
    };

    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Aborts only if the subclass is still not pairable when the delay ends; otherwise
            // nothing happens.
            if(!isPairable()){
                abort();
            }
        }
    };

    public void onBondStateChanged(int state) {
        if(state == 2) {
            handler.removeCallbacks(timeoutTask);

            notifyState(1);
        } else if(state == 1) {
            notifyState(2);
        } else if(state == 0 || state == 3) {
            // Failure 1 is reported when nothing is pending or when the event concerns the pending
            // device; clearing pendingDevice afterwards means the next event sees no pending
            // device.
            if(listener != null && (pendingDevice == null || (pendingDevice != null && pendingDevice.equals(lastDevice)))) {
                listener.onFailure(1);
            }

            pendingDevice = null;

            notifyState(3);
        } else if(state == 11) {
            notifyState(5);
        }
    }

    public void notifyState(int state) {
        if(listener != null) {
            // lastDevice may be null here, for example before any bond event or bindDevice call.
            listener.onStateChanged(lastDevice, state);
        }
    }

    public void notifyCompleted() {
        if(listener != null) {
            listener.onReady();
        }
    }
}
