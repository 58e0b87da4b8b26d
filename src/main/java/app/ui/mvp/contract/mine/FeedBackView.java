/*
 * Callbacks for sending feedback and for uploading a file, which returns its URL and type.
 */
package app.ui.mvp.contract.mine;

import app.base.ui.mvp.MvpView;

public interface FeedBackView extends MvpView {
    void onFeedbackSuccess();
    void onFeedbackFailed();
    void onUploadFileSuccess(String url, int type);
    void onUploadFileFailed();
}
