/*
 * Sends the user's 12-hour clock setting to the user info service; the reply is not passed on
 * anywhere. This presenter extends BasePersenter with no view type.
 */
package com.valvavia.android.persenter.device;

import io.reactivex.disposables.Disposable;

import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TimeSystemPresenter extends BasePersenter {

    public void  updateHourMode(UserBean userBean){
        // Only the hourMode12 field is sent, with whatever getHourMode12 returns written inside
        // quotes as a JSON string.
        String json="{\"hourMode12\":\""+userBean.getHourMode12()+"\"}";
        UserHttp.setUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onFinish() {
                dismissProgress();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
