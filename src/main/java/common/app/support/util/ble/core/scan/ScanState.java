/*
 * Wraps one advertisement's raw scan record for scan listeners.
 */
package common.app.support.util.ble.core.scan;

public class ScanState {

    public byte[] bytes;

    public ScanState(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
