/*
 * Runs one ECG measurement on screen. It sends the start command to the Bluetooth device, then
 * reacts to EventBus messages for start, incoming sample packets, completion and failure, and
 * switches among the start, measuring and failed layouts. Samples, packet heart rates and result
 * codes collect in ecgItems, heartRates and resultCodes until saveAndFinish writes them through
 * the greenDAO session and opens EcgMeasureFinishActivity. Two Runnables on one Handler share the
 * timing: failTimeoutTask fails the attempt if nothing starts within ten ticks, and changeTask
 * counts down sixty seconds. AppApplication.ecgMeasuring is the shared flag that gates back
 * navigation, waveform restarts and first-packet setup.
 */
package com.valvavia.android.ui.ecg.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.bean.ECGItemInfo;
import com.valvavia.android.greendao.bean.EcgRecordInfo;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.ui.ecg.bean.EcgData;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.EcgDataHandler;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.ecg.EcgView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public class EcgMeasureActivity extends BaseActivity {

    @BindView(R.id.ecg_measure_heart_view)
    public EcgView mHeartSurfaceView;// 心率view
    @BindView(R.id.layoutFaild)
    public LinearLayout layoutFaild;
    @BindView(R.id.layoutStart)
    public LinearLayout layoutStart;
    @BindView(R.id.btnRestart)
    public Button btnRestart;
    @BindView(R.id.layoutMeasureing)
    public LinearLayout layoutMeasureing;
    @BindView(R.id.timeCount)
    public TextView timeCount;
    @BindView(R.id.tvAvgHr)
    public TextView tvAvgHr;
    @BindView(R.id.tvFinishTips)
    public TextView tvFinishTips;
    @BindView(R.id.tvTimerTips)
    public TextView tvTimerTips;

    /**
     * Holds every sample of the current attempt in memory until saveAndFinish stores them in one
     * transaction; startMeasure and the failure branches empty it.
     */
    public List<ECGItemInfo> ecgItems = new ArrayList<>();                 //用于存储ecg实体列表

    /**
     * Receives the 20-byte copy of the characteristic value once the start command write succeeds.
     */
    public EcgDataHandler dataHandler = new EcgDataHandler();

    /**
     * Counts failTimeoutTask ticks since it was last armed; reaching 10 ends the attempt as
     * failed.
     */
    public int failCounter = 0;

    /**
     * Holds only nonzero packet heart rates, averaged in saveAndFinish.
     */
    public List<Integer> heartRates = new ArrayList<>();
    /**
     * Being a set, a code reported by many packets counts once in the record's description.
     */
    public Set<Integer> resultCodes = new HashSet<>();

    /**
     * Gives the record and every sample one shared timestamp; its millis later identify them in
     * the database.
     */
    public Calendar startTime;

    /**
     * Lets the countdown and event 802 both reach saveAndFinish while only the first saves; every
     * start path resets it.
     */
    private boolean saved;

    @Override
    public void initViews() {
        super.initViews();
        //系统版本为6.0及以上时使用沉浸式浅色状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        backgroundView.setVisibility(View.GONE);
        backImage.setImageResource(R.mipmap.img_close);
        // The measurement begins as soon as the views are set up, so opening the screen sends the
        // start command.
        startMeasure();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler();

    /**
     * startMeasure arms this with a one-second delay and it re-posts itself each second; at tick
     * 10, about ten seconds in with no 801, 804, 805 or 301/302 event removing it, the wave stops
     * and the failed layout shows.
     */
    public Runnable failTimeoutTask = new Runnable() {
        @Override
        public void run() {
            failCounter++;
            if (failCounter == 10) {
                handler.removeCallbacks(failTimeoutTask);
                failCounter = 0;
                stopWave();
                layoutStart.setVisibility(View.GONE);
                layoutFaild.setVisibility(View.VISIBLE);
                layoutMeasureing.setVisibility(View.GONE);
            } else {
                handler.postDelayed(failTimeoutTask, 1000);
            }
        }
    };

    /**
     * loop thread to change
     */
    public int elapsedSeconds = 0;
    /**
     * Counts down the measurement. The first run is posted with no delay and shows 59, so run 60
     * comes 59 seconds later and saves instead of showing 0.
     */
    public Runnable changeTask = new Runnable() {

        @Override
        public void run() {
            elapsedSeconds++;
            if (elapsedSeconds == 60) {
                saveAndFinish();
            } else {
                timeCount.setText((60 - elapsedSeconds) + "");
                // Removing before re-posting leaves a single pending tick.
                handler.removeCallbacks(changeTask);
                handler.postDelayed(changeTask, 1000);
            }
        }
    };

    /**
     * EventBus delivers on the main thread, so each branch updates views and the handler directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void handleMessage(BaseMessage event) {
        super.handleMessage(event);
        // If the countdown has already saved, the saved flag turns the saveAndFinish call here
        // into a no-op.
        if (event.getType() == 802) {
            //心电检测完成
            stopWave();
            AppApplication.ecgMeasuring = false;
            tvTimerTips.setVisibility(View.GONE);
            tvFinishTips.setVisibility(View.GONE);
            saveAndFinish();
        } else if (event.getType() == 801) {
            //心电开始
            handler.removeCallbacks(failTimeoutTask);
            elapsedSeconds = 0;
            // Starts the countdown at once; the first tick shows 59.
            handler.postDelayed(changeTask, 0);
            // startTime is normally set by this event; an 804 packet that arrives first sets it
            // itself.
            startTime = (Calendar) event.getData();
            saved = false;
            AppApplication.ecgMeasuring = true;
            handler.post(showMeasuringTask);
        } else if (event.getType() == 805) {
            //测试失败
            stopWave();
            AppApplication.ecgMeasuring = false;
            // Samples of a failed attempt are dropped, while heart rates and result codes stay
            // until the next startMeasure.
            ecgItems.clear();
            handler.removeCallbacks(failTimeoutTask);
            handler.removeCallbacks(changeTask);
            layoutStart.setVisibility(View.GONE);
            layoutFaild.setVisibility(View.VISIBLE);
            layoutMeasureing.setVisibility(View.GONE);
        } else if (event.getType() == 302 ||
                event.getType() == 301) {
            stopWave();
            AppApplication.ecgMeasuring = false;
            ecgItems.clear();
            handler.removeCallbacks(failTimeoutTask);
            handler.removeCallbacks(changeTask);
            layoutStart.setVisibility(View.GONE);
            layoutFaild.setVisibility(View.VISIBLE);
            layoutMeasureing.setVisibility(View.GONE);
        } else if (event.getType() == 804) {
            //测量中
            EcgData ecgData = (EcgData) event.getData();
            List<Integer> bleDatas = ecgData.getData();

            // When no start event came first, the first packet starts the countdown and stamps
            // startTime with the current time, so the samples below have a date.
            if (!AppApplication.ecgMeasuring) {
                //初始化临时变量
                handler.removeCallbacks(failTimeoutTask);
                handler.removeCallbacks(changeTask);
                elapsedSeconds = 0;
                handler.postDelayed(changeTask, 0);
                startTime = Calendar.getInstance();
                saved = false;
                AppApplication.ecgMeasuring = true;
            }

            handler.post(showMeasuringTask);

            // Each raw sample becomes one ECGItemInfo stamped with the start time, with the sample
            // value stored in its hr field.
            for (Integer integer : bleDatas) {
                double value = integer;
                ECGItemInfo info = new ECGItemInfo();
                info.setDate(startTime.getTimeInMillis());
                info.setYear(startTime.get(Calendar.YEAR));
                info.setMonth(startTime.get(Calendar.MONTH) + 1);
                info.setDay(startTime.get(Calendar.DAY_OF_MONTH));
                info.setHr((float) value);
                ecgItems.add(info);
            }

            //更新UI
            mHeartSurfaceView.addData(bleDatas);
            // A zero rate shows as -- and stays out of heartRates, so it does not pull the average
            // down.
            if (ecgData.getHr() != 0) {
                tvAvgHr.setText(ecgData.getHr() + "");
                heartRates.add(ecgData.getHr());
            } else {
                tvAvgHr.setText("--");
            }
            LogUtil.log("测试结果：" + ecgData.getResult());
            resultCodes.add(ecgData.getResult());
        }
    }

    @OnClick(R.id.btnRestart)
    public void restart() {
        // A new attempt starts only while the device is connected.
        if (BluetoothLe.getDefault().isConnected()) {
            startMeasure();
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }

    //handler更新ui
    public Runnable showMeasuringTask = new Runnable() {
        @Override
        public void run() {
            layoutStart.setVisibility(View.GONE);
            layoutFaild.setVisibility(View.GONE);
            layoutMeasureing.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Can be reached from the 60-second countdown and from event 802; only the first call for one
     * measurement saves.
     */
    public final void saveAndFinish() {
        if (saved) {
            return;
        }
        saved = true;
        stopWave();
        handler.removeCallbacks(failTimeoutTask);
        handler.removeCallbacks(changeTask);
        // Writes all samples in one transaction before the record is built.
        AppApplication.getInstance().getDaoSession().getECGItemInfoDao().saveInTx(ecgItems);
        timeCount.setText(getResources().getString(R.string.ecg_finish_tips));
        EcgRecordInfo recordInfo = new EcgRecordInfo();
        recordInfo.setDate(startTime.getTimeInMillis());
        recordInfo.setYear(startTime.get(Calendar.YEAR));
        recordInfo.setMonth(startTime.get(Calendar.MONTH) + 1);
        recordInfo.setDay(startTime.get(Calendar.DAY_OF_MONTH));
        StringBuilder builder = new StringBuilder();
        // No codes, or none of the eight listed, give state 0 with desc "22". Otherwise the state
        // is 1 and the matching codes are comma-joined in set order; for example, codes {3, 8, 5}
        // skip 5 and give "3,8" or "8,3", with the final comma cut by substring.
        if(resultCodes.size() == 0){
            recordInfo.setDesc("22");
            recordInfo.setState(0);
        }else{
            for(Integer code:resultCodes){
                if(code == 8 || code == 9 || code == 10 || code == 11 || code == 16 || code == 7 || code == 6 || code == 3){
                    builder.append(code).append(",");
                }
            }
            if(builder.length() == 0){
                //正常
                recordInfo.setState(0);
                recordInfo.setDesc("22");
            }else{
                recordInfo.setState(1);
                recordInfo.setDesc(builder.toString().substring(0, builder.length()-1));
            }
        }

        // Integer average: rates 72, 75 and 80 give 227 / 3 = 75. With no rates, the record's
        // avgHeart is left unset.
        int avgHeart = 0;
        if (heartRates.size() > 0) {
            for (Integer hr : heartRates) {
                avgHeart += hr;
            }
            avgHeart = avgHeart / heartRates.size();
            recordInfo.setAvgHeart(avgHeart);
        }
        AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().save(recordInfo);

        Bundle bundle = new Bundle();
        // The finish screen reads these two keys; measureTime equals the Date stored on the record
        // and on each sample.
        bundle.putSerializable("recordInfo", recordInfo);
        bundle.putLong("measureTime", startTime.getTimeInMillis());
        IntentUtil.launch(this, EcgMeasureFinishActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        // While the shared measuring flag is set, back is refused with a toast.
        if (!AppApplication.ecgMeasuring) {
            super.onBackPressed();
        } else {
            ToastUtil.showAppToast(getResources().getString(R.string.not_exit));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending tick so neither task touches views after destruction.
        handler.removeCallbacksAndMessages(null);
        BluetoothLe.getDefault().setTag(className);
    }

    /**
     * Resets buffers, counters and layout for a new attempt, arms the failure timer and writes the
     * command from ecgMeasureCmd(1); events 801 and 804 then take over.
     */
    public final void startMeasure() {
        ecgItems.clear();
        resultCodes.clear();
        heartRates.clear();
        layoutStart.setVisibility(View.VISIBLE);
        layoutFaild.setVisibility(View.GONE);
        layoutMeasureing.setVisibility(View.GONE);
        mHeartSurfaceView.start2();
        elapsedSeconds = 0;
        saved = false;
        failCounter = 0;
        handler.removeCallbacks(failTimeoutTask);
        handler.postDelayed(failTimeoutTask, 1000);
        BluetoothLe.getDefault().writeCharacteristic(className, CmdHelper.ecgMeasureCmd(1), new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                // The characteristic value is copied into a fixed 20-byte buffer before
                // dataHandler parses it.
                byte[] data = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), data);
                dataHandler.handlePacket(data);
            }

            @Override
            public void onWriteFailure(WriteBleException exception) {

            }
        });
    }

    public final void stopWave() {
        mHeartSurfaceView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the waveform only while a measurement runs, matching the stop in onStop.
        if (AppApplication.ecgMeasuring) {
            mHeartSurfaceView.start2();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //如果在开始测量的状态下
        if (AppApplication.ecgMeasuring) {
            stopWave();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_measure;
    }
}
