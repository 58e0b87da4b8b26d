/*
 * View callbacks that each receive one integer: a total or a count.
 */
package app.base.ui.contract.health;

import app.base.ui.mvp.MvpView;

public interface CountView extends MvpView {
    void showTotal(int total);
    void showCount(int count);
}
