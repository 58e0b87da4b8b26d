/*
 * Shows the saved alarms, loaded from SPHelper, in a RecyclerView and keeps the list in step with
 * edits. Add, capped at eight alarms, and item taps open AlarmAddActivity with request codes 1 and
 * 3. Results with code 200 append or replace an entry in alarms. Each add, edit, delete or on/off
 * toggle updates the adapter and passes the whole list to presenter.syncAlarms.
 */
package com.valvavia.android.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.base.refresh.BaseDeleteAdapter;
import com.valvavia.android.model.bean.Alarm;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.persenter.device.AlarmPresenter;
import com.valvavia.android.ui.device.adapter.AlarmListAdapter;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

import app.base.ui.contract.dial.DialView;

/***
 * 闹钟设置列表
 */

public class AlarmListActivity extends BaseMvpActivity<AlarmPresenter> implements DialView , BaseDeleteAdapter.OnItemClickListener, BaseDeleteAdapter.OnItemChildClickListener{
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    public AlarmListAdapter adapter;
    public List<Alarm> alarms = new ArrayList<>();

    @Override
    public int getLayoutId(){return R.layout.activity_alarm_list;}
    /**
     * Index of the alarm opened for editing; on request 3, onActivityResult replaces the entry at
     * this index.
     */
    public int editPosition = 0 ;
    @Override
    public void initViews(){
        super.initViews();
        titleText.setText(getResources().getString(R.string.alarm_title));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.alarm_list_right_add));
        rightTextButton.setOnClickListener(this::onAddClick);
        //获取数据
        alarms = SPHelper.getAlarms();
        // A null list is treated as empty, which hides backgroundView.
        if (alarms != null && alarms.size() > 0){
            backgroundView.setVisibility(View.VISIBLE);
        }else {
            backgroundView.setVisibility(View.GONE);
        }

        adapter = new AlarmListAdapter(this,alarms);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private void onAddClick(View view) {
        // Eight is the cap: with eight or more alarms a toast is shown instead of opening the
        // editor.
        if (alarms != null && alarms.size() >= 8) {
            showToast(getResources().getString(R.string.alarm_max_tips));
        } else {
            IntentUtil.startForResult(this, AlarmAddActivity.class, 1);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        editPosition = position ;
        Alarm alarm =  alarms.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarm", alarm);
        // Request code 3 marks an edit; the editor receives the alarm under the alarm key.
        IntentUtil.startForResultWithBundle(this, AlarmAddActivity.class, bundle,3);
    }

    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()){
            // Message type 304 only closes the wait dialog.
            case 304:
                DialogHelperNew.dismissWaitDialog();
                break;
                default:
                    break;
        }
    }

    @Override
    public void onItemChildClick(View view, int position) {
        switch (view.getId()){
            case R.id.layout_delete:
                Log.d("ttrt5","totalAlarms_size:"+alarms.size()+"   position:"+position);
                // Removing first means the visibility check and notifyItemRangeChanged use the new
                // size.
                alarms.remove(position);
                if (alarms != null && alarms.size() > 0){
                    backgroundView.setVisibility(View.VISIBLE);
                }else {
                    backgroundView.setVisibility(View.GONE);
                }
                presenter.syncAlarms(alarms);
                try{
                    adapter.notifyItemRemoved(position);
                    // Rebinds every remaining row so that positions shifted by the removal are
                    // refreshed; any exception from notifying is logged and swallowed.
                    adapter.notifyItemRangeChanged(0,alarms.size());
                }catch (Exception e){
                    Log.d("ttrt5","e:"+e);
                }
                break;
            case R.id.alarm_switch:
                // Flips the on/off state on the stored alarm in place, then redraws that row and
                // syncs the full list.
                alarms.get(position).setOn_off(!alarms.get(position).getOn_off());
                adapter.notifyItemChanged(position);
                presenter.syncAlarms(alarms);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 200)
            return;
        switch (requestCode){
            case 1://新添加闹钟，添加显示闹钟的背景
                backgroundView.setVisibility(View.VISIBLE);
                Alarm newAlarm= (Alarm)data.getSerializableExtra("alarm");
                DebugLog.info("闹钟设置的回调="+newAlarm.toString());
                boolean[] boo = data.getBooleanArrayExtra("showWeeks");
                // alarms can still be null when getAlarms returned null, so a list is created here
                // before adding.
                if (alarms == null){
                    alarms = new ArrayList<>();
                }
                alarms.add(newAlarm);
                //更新列表数据
                adapter.updateData(alarms);
                presenter.syncAlarms(alarms);
                break;
            case 3:
                Alarm editedAlarm= (Alarm)data.getSerializableExtra("alarm");
                DebugLog.info("闹钟设置的回调="+editedAlarm.toString());
                boolean[] boo2 = data.getBooleanArrayExtra("showWeeks");
                // Inserts the edited alarm, then removes the old entry that shifted one slot down.
                // With editPosition 1, [a,b,c] becomes [a,b',b,c] and then [a,b',c].
                alarms.add(editPosition,editedAlarm);
                alarms.remove(editPosition + 1);
                //更新列表数据
                adapter.updateData(alarms);
                presenter.syncAlarms(alarms);
                break;
            default:
                break;
        }
    }
}
