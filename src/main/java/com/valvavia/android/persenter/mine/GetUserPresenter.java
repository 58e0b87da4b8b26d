/*
 * Generic presenter that adds nothing to BasePersenter beyond binding it to an MvpView type.
 */
package com.valvavia.android.persenter.mine;

import com.valvavia.android.base.BasePersenter;

import app.base.ui.mvp.MvpView;

public class GetUserPresenter<V extends MvpView> extends BasePersenter<V> {

}
