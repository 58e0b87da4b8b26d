/*
 * Turns the app's alarm list into device packets and writes them over the BLE connection, then
 * stores the list locally; when disconnected it only shows a toast.
 */
package com.valvavia.android.persenter.device;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.bean.Alarm;
import com.valvavia.android.model.bean.AlarmBean;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

import java.util.ArrayList;
import java.util.List;

import app.base.ui.contract.dial.DialView;

public class AlarmPresenter extends BasePersenter<DialView> {

    public void syncAlarms(List<Alarm> alarmList) {
        if (BluetoothLe.getDefault().isConnected())
        {
            List<AlarmBean> alarmBeans=new ArrayList<>();
            for (Alarm alarm:alarmList)
            {
                AlarmBean alarmBean=new AlarmBean();
                alarmBean.hour = alarm.getAlarmHour();
                alarmBean.min = alarm.getAlarmMinute();
                alarmBean.type = alarm.getAlarmType();
                // byte 0: on/off, bytes 1..7: weekday repeat flags
                byte[] array=new byte[8];
                array[0]=(byte)(alarm.getOn_off()?1:0);
                // Each weekRepeat flag i goes to array[i+1], so weekRepeat may hold at most 7
                // entries; for example, an alarm that is on with flags {true,false} gives
                // 1,1,0,0,0,0,0,0.
                for (int i=0;i<alarm.getWeekRepeat().length;i++)
                {
                    array[i+1]=(byte)(alarm.getWeekRepeat()[i]?1:0);
                }
                alarmBean.weeks = array;
                alarmBeans.add(alarmBean);
            }
            // CmdHelper packs the beans into packets, which are written in list order.
            List<byte[]> list= CmdHelper.alarmCmd(alarmBeans);
            for (int i=0;i<list.size();i++)
            {
                BluetoothLe.getDefault().writeData(list.get(i));
            }
            // Saving happens only on the connected path, after all writes have been issued.
            SPHelper.saveAlarms(alarmList);
        }else
        {
            view.showToast(AppApplication.getAppContext().getResources().getString(R.string.disConnected));
        }

    }
}
