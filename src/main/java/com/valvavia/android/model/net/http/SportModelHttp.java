/*
 * One static wrapper that passes a model string to getSportMode on ApiManager.getSportModeApi()
 * and subscribes the callback, typed for a SportModel, to what ApiManager.addObservable returns.
 */
package com.valvavia.android.model.net.http;

import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.SportModel;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.ApiManager;

public class SportModelHttp {

    public static void getSportModel(String model, ApiCallback<BaseBean<SportModel>> callback) {
        ApiManager.addObservable(ApiManager.getSportModeApi()
                .getSportMode(model)).subscribe(callback);
    }
}
