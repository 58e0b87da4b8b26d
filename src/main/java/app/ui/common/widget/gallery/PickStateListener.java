/*
 * Start and finish callbacks bracketing an image selection session.
 */
package app.ui.common.widget.gallery;

public interface PickStateListener {

   public  void onStart(); //开始选择

   public  void onFinish(); //选择完毕
}
