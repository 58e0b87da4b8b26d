/*
 * Shows the dials of one category in a three-column grid. initViews resets the shared dial flags
 * in AppApplication and DialCenterBActivity, reads the category id from the intent, sets the title
 * from a matching string resource and asks the presenter for the dial list. The presenter answers
 * through showDialDetailList, which either builds the adapter or refreshes one row. The
 * OtaManager.OtaListener callbacks and showDialDetailEmpty have empty bodies, so those events
 * change nothing on this screen.
 */
package com.valvavia.android.ui.device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.greendao.gen.DialDetailBDao;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.persenter.device.DialRecommendDetailPresenter;
import com.valvavia.android.twootablue.ota.RemoteStatus;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

import java.util.ArrayList;
import java.util.List;

import com.valvavia.android.ui.device.adapter.RecommendItemAdapter;
import app.base.ui.contract.dial.DialDetailView;
import sdk.bluetooth.core.device.ota.OtaManager;

@SuppressLint("SetTextI18n")
public class ListTestActivity extends BaseMvpActivity<DialRecommendDetailPresenter> implements DialDetailView, OtaManager.OtaListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Created in showDialDetailList and null until the first result arrives.
     */
    public RecommendItemAdapter adapter;
    public int labelId;
    public List<String> names = new ArrayList<>();
    public int lastPosition;
    public boolean isFirstLoad;


    /**
     * Taken from the application's DaoSession when the activity object is constructed.
     */
    public final DialDetailBDao dialDetailDao = AppApplication.getInstance().getDaoSession().getDialDetailBDao();
    public String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT};

    public BluetoothLe bluetoothLe;
    public boolean isRefreshing = false;
    /**
     * This starting value is replaced in initViews with a path under the app's internal files
     * directory.
     */
    public String dialDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/SDKDemo/DialCenter/";
    public List<DialDetailB> dialDetails = new ArrayList<>();


    @Override
    public void initViews() {
        super.initViews();
        //初始化目录
        dialDirectory = this.getFilesDir().getAbsolutePath() + "/SDKDemo/DialCenter/";
        isFirstLoad = true;
        // These static flags are shared with the other dial screens. Setting them here marks the
        // dial page as visible and clears any install, download, upgrade or delete state left over
        // from before.
        AppApplication.dialPageVisible = true;
        AppApplication.dialInstalling = false;
        AppApplication.dialDownloading = false;
        AppApplication.dialListMode = true;
        AppApplication.dialUpgrading = false;
        AppApplication.dialDeleting = false;
        bluetoothLe = BluetoothLe.getInstance();
        AppApplication.dialChanged = false;
        isRefreshing = false;
        Log.d("rtft9", "详情");
        //初始化
        DialCenterBActivity.pendingDialId = -1;
        DialCenterBActivity.dialSendStep = 0;


        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        // The intent must carry extras. If the "labelId" key is missing, getInt returns 0.
        labelId = getIntent().getExtras().getInt("labelId");

        // The title is found by resource name, so every labelId passed in needs a string named
        // dial_type_<labelId>. Without one, getIdentifier returns 0 and getString throws.
        int res = getResources().getIdentifier("dial_type_" + labelId, "string", getPackageName());
        titleText.setText(getResources().getString(res));


        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        backgroundView.setVisibility(View.GONE);
        // The result comes back through showDialDetailList or showDialDetailEmpty.
        presenter.loadRecommendDetail(DialCenterBActivity.selectedDialId, labelId);
        BluetoothLe.getInstance().release();
        AppApplication.dialRefreshNeeded = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_detail;
    }

    @Override
    public void showDialDetailList(List<DialDetailB> result) {
        dialDetails = result;
        //在这里更新UI,去显示刷新
        if (isFirstLoad) {
            adapter = new RecommendItemAdapter(this, dialDetails, DialCenterBActivity.pendingDialCount, DialCenterBActivity.pendingDialState);
            mRecyclerView.setAdapter(adapter);
        } else {
            //更新Adapter
            Log.d("hger3", "2");
            adapter.notifyItemChanged(lastPosition);
        }

    }

    @Override
    public void onError(int seconds, String type) {

    }

    @Override
    public void onProgress(int progress, int max) {

    }

    @Override
    public void onStateChanged(int status) {

    }

    @Override
    public void onRemoteStatus(RemoteStatus s) {

    }

    @Override
    public void onDataReceived(int type, int progress, byte[] data) {

    }

    @Override
    public void onWriteBytes(int progress) {

    }

    @Override
    public void showDialDetailEmpty() {

    }
}
