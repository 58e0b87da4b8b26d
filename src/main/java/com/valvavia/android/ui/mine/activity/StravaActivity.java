package com.valvavia.android.ui.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.StravaBaseBean;
import com.valvavia.android.model.net.ApiStravaCallback;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.ui.ecg.activity.WebViewEcgTwoActivity;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SharePreferenceUtils;

import io.reactivex.disposables.Disposable;

/**
 * Links the Strava account: the browser authorization comes back here with a code in "url",
 * which is exchanged for the token kept under "strava".
 */
public class StravaActivity extends BaseActivity {
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    @BindView(R.id.tvStravaState)
    public TextView tvStravaState;
    @BindView(R.id.btnStrava)
    public Button btnStrava;

    @Override
    public int getLayoutId() {
        return R.layout.activity_strava;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.strava));
        String url = getIntent().getStringExtra("url");
        String code = url == null ? null : Uri.parse(url).getQueryParameter("code");
        if (!TextUtils.isEmpty(code)) {
            UserHttp.sendAuthStrava(CLIENT_ID, CLIENT_SECRET, code, "authorization_code", new ApiStravaCallback<StravaBaseBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(StravaBaseBean bean) {
                    SharePreferenceUtils.putString(StravaActivity.this, "strava", new Gson().toJson(bean));
                    updateState();
                }

                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void onFinish() {
                }
            });
        }
        updateState();
    }

    public final boolean isLinked() {
        return !TextUtils.isEmpty(SharePreferenceUtils.getString(this, "strava"));
    }

    public final void updateState() {
        tvStravaState.setText(getResources().getString(isLinked() ? R.string.strava_linked : R.string.strava_unlinked));
        btnStrava.setText(getResources().getString(isLinked() ? R.string.strava_unlink : R.string.strava_link));
    }

    @OnClick(R.id.btnStrava)
    public void toggleLink() {
        if (isLinked()) {
            SharePreferenceUtils.putString(this, "strava", "");
            updateState();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("loadType", 10);
            IntentUtil.startActivity(this, WebViewEcgTwoActivity.class, bundle);
        }
    }
}
