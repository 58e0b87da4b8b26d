/*
 * General result callbacks: messages and BaseBean results tagged with a notify id, status codes
 * and values, error codes, toggling of the empty state, hiding of loading, an index, and a notice
 * that a save succeeded.
 */
package app.base.ui.contract.health;

import com.valvavia.android.model.BaseBean;

import app.base.ui.mvp.MvpView;

public interface ResultView extends MvpView {
    void showMessageResult(int notifyId,String msg);
    void showStatusCode(int statusCode);
    void showStatusValue(int statusValue);
    void hideLoading();
    void showErrorCode(int statusCode);
    void showEmpty();
    void hideEmpty();
    void showIndex(int index);
    void onSaveSuccess();
    void showBeanResult(int notifyId,BaseBean baseBean);
}
