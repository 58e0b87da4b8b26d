/*
 * Mutable holder of a file path, version and name, a retry limit of 30, and sent and total
 * counters that start at 0.
 */
package com.valvavia.android.twootablue.ota;

public class RemoteStatus {
    public String filePath;
    public String version;
    public String fileName;
    public int maxRetries = 30;
    public int sentCount = 0;
    public int totalCount = 0;

}
