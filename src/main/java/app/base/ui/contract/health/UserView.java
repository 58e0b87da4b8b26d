/*
 * View callbacks for user data: one UserBean, a status code, an empty state and a count.
 */
package app.base.ui.contract.health;

import com.valvavia.android.model.bean.UserBean;

import app.base.ui.mvp.MvpView;

public interface UserView extends MvpView {
    void showUser(UserBean userBean);
    void showUserStatus(int status);
    void onUserEmpty();
    void showUserCount(int count);
}
