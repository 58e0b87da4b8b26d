/*
 * Gesture callbacks; every event except onCancel carries an x and y float pair.
 */
package ryws.werr.qesr.ryws.overlay;

public interface GestureListener {
    void onCancel();

    void onMove(float x, float y);

    void onStart(float x, float y);

    void onEnd(float x, float y);

    void onRotate(float x, float y);

    void onZoom(float x, float y);

    void onScroll(float x, float y);

    void onFling(float x, float y);

}
