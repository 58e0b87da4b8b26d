/*
 * Base contract for screens driven by presenters; hideLoading and dismissLoading both just call
 * dismissDialog.
 */
package app.base.ui.mvp;

public interface MvpView {
    void showLoading();

    void showMessage(String msg);

    void showErrorDialog();

    void dismissDialog();

    void showToast(String message);

    default void hideLoading() {
        dismissDialog();
    }

    default void dismissLoading() {
        dismissDialog();
    }
}
