/*
 * Callbacks for user-info updates, image uploads by type, and failed requests.
 */
package app.ui.mvp.contract.mine;

import app.base.ui.mvp.MvpView;

public interface MineView extends MvpView {
    void onUserInfoUpdated(int code);
    void onImageUploaded(int type, String url);
    void showRequestFailed();
}
