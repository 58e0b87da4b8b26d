/*
 * Abstracts a byte channel with single-byte and block reads, length-bounded writes, and flush.
 */
package app.health.kit.bluetooth.device.connection;

public interface DataStream {

    int read() throws Exception;

    void flush() throws Exception;

    void write(byte[] data, int length) throws Exception;

    int  readBytes(byte[] buffer, int offset, int length) throws Exception;
}
