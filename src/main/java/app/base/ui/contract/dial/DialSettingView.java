/*
 * View callbacks that report the selected dial type and a save status code.
 */
package app.base.ui.contract.dial;

import app.base.ui.mvp.MvpView;

public interface DialSettingView extends MvpView {
    void showSelectedDial(int selectedType);
    void showDialSaved(int status);
}
