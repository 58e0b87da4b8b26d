/*
 * Callbacks reporting logout and data-clearing outcomes, with each failure carrying a code.
 */
package app.mvp.view.mine.account;

import app.base.ui.mvp.MvpView;

public interface AccountView extends MvpView {
    void onLogoutSuccess();
    void onLogoutFailure(int code);
    void onClearDataSuccess();
    void onClearDataFailure(int code);
}
