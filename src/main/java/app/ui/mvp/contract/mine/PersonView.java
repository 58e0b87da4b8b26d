/*
 * A single callback telling the screen that user information was updated.
 */
package app.ui.mvp.contract.mine;

import app.base.ui.mvp.MvpView;

public interface PersonView extends MvpView {
    void onUserInfoUpdated();
}
