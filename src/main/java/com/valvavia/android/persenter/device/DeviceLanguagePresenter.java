/*
 * Loads the languages a device model supports and shows them in the LanguageView, and saves the
 * user's chosen language to the server.
 */
package com.valvavia.android.persenter.device;

import io.reactivex.disposables.Disposable;

import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.LanguageBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.base.ui.contract.dial.LanguageView;

public class DeviceLanguagePresenter extends BasePersenter<LanguageView> {

    public void loadDeviceLanguage(String model) {
        // The view shows loading before the request. onFinish then hides it and calls
        // dismissProgress, while failure shows the empty state and success passes the list
        // unchanged.
        view.showLoading();
        UserHttp.getDeviceLanguage(model, new ApiCallback<BaseBean<List<LanguageBean>>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showLanguageEmpty();
            }

            @Override
            public void onSuccess(BaseBean<List<LanguageBean>> model) {
                List<LanguageBean> languages = model.getData();
                view.showLanguages(languages);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
                dismissProgress();
            }
        });
    }

    public void saveLanguage(UserBean userBean) {
        // The language is concatenated into the JSON as it is; for language "en" the body is
        // {"language":"en"}.
        String json="{\"language\":\""+userBean.getLanguage()+"\"}";

        // All callbacks are empty and the disposable is not passed to addDisposable, so the save
        // neither updates the view nor is tracked.
        UserHttp.setUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(BaseBean<String> model) {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
