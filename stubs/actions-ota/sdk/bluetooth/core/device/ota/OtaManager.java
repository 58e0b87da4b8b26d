// Stands in for Actions' Bluetooth OTA SDK, which no registry serves: a plain stand-in for the device
// side. It takes the firmware or dial file, splits it into packets and writes them over the project's
// connection, reporting states (0 error, 2 preparing, 3 ready, 4 transferring, 5 transferred),
// progress and errors to the listener. It reports 3 and 5 only when the watch answers with 0.
package sdk.bluetooth.core.device.ota;

import android.content.Context;

import com.valvavia.android.twootablue.ota.RemoteStatus;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import app.health.kit.bluetooth.device.connection.DataStream;

public class OtaManager {

    public static final int PACKET_SIZE = 512;

    public DataStream stream;
    public OtaListener listener;
    public String filePath;
    public byte[] data;
    public Thread worker;

    public OtaManager(Context context, DataStream stream) {
        this.stream = stream;
    }

    public void setListener(OtaListener listener) {
        this.listener = listener;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return new File(filePath).getName();
    }

    public void start(final int mode) {
        run(() -> {
            File file = new File(filePath);
            data = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(data);
            }
            int n = data.length;
            stream.write(new byte[]{(byte) mode, (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)}, 5);
            listener.onStateChanged(2);
            awaitReply(3);
        });
    }

    public void upgrade(int mode) {
        run(() -> {
            listener.onStateChanged(4);
            for (int sent = 0; sent < data.length && !Thread.currentThread().isInterrupted(); ) {
                int length = Math.min(PACKET_SIZE, data.length - sent);
                stream.write(Arrays.copyOfRange(data, sent, sent + length), length);
                sent += length;
                listener.onWriteBytes(sent);
                listener.onProgress(sent, data.length);
            }
            stream.flush();
            awaitReply(5);
        });
    }

    public void cancel() {
        if (worker != null) {
            worker.interrupt();
        }
    }

    public void release() {
        cancel();
        data = null;
    }

    void awaitReply(int nextState) throws Exception {
        int reply = stream.read();
        if (reply == 0) {
            listener.onStateChanged(nextState);
        } else {
            fail(reply, "device refused");
        }
    }

    void fail(int code, String message) {
        listener.onError(code, message);
        listener.onStateChanged(0);
    }

    void run(Step step) {
        cancel();
        worker = new Thread(() -> {
            try {
                step.run();
            } catch (InterruptedException e) {
            } catch (Exception e) {
                fail(-1, String.valueOf(e));
            }
        });
        worker.start();
    }

    interface Step {
        void run() throws Exception;
    }

    public interface OtaListener {

        void onStateChanged(int state);

        void onWriteBytes(int bytes);

        void onProgress(int progress, int total);

        void onError(int code, String message);

        void onDataReceived(int type, int length, byte[] data);

        void onRemoteStatus(RemoteStatus status);
    }
}
