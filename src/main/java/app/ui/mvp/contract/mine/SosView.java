/*
 * Callbacks reporting whether an SOS update succeeded or failed.
 */
package app.ui.mvp.contract.mine;

import app.base.ui.mvp.MvpView;

public interface SosView extends MvpView {
    void onSosUpdated();
    void onSosUpdateFailed();
}
