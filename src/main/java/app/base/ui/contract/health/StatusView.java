/*
 * Single view callback that receives an integer status to display.
 */
package app.base.ui.contract.health;

import app.base.ui.mvp.MvpView;

public interface StatusView extends MvpView {
    void showStatus(int status);
}
