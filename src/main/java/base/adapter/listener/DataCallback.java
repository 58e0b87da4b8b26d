/*
 * One-method callback signalling that awaited data is ready to use.
 */
package base.adapter.listener;

public interface DataCallback {
    void onDataReady();
}
