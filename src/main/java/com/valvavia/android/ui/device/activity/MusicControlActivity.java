/*
 * Lets the user switch device music control on or off and pick a player app, keeping both in the
 * DeviceConfig from SPHelper and sending the switch state to the device over BLE. initViews loads
 * the config, defaults the player to the first entry of MusicPlayerHelper.getMusicPlayers() when
 * none is stored, and builds the adapter. onResume re-syncs MusicPlayerHelper and the highlighted
 * row. The switch and list listeners update config, save it and refresh the label. The highlighted
 * row is the activity's selectedIndex field, which the inner adapter both writes and reads.
 */
package com.valvavia.android.ui.device.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceState;
import com.valvavia.android.model.bean.MusicPlayData;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.views.CustomToggleButton;

import java.util.List;

import common.app.support.util.MusicPlayerHelper;

/**
 * Screen for turning device music control on or off and choosing which player app it uses; config
 * is saved by SPHelper.saveDeviceConfig whenever it changes.
 */
public class MusicControlActivity extends BaseActivity {


    @BindView(R.id.music_play_switch_ctb)
    public CustomToggleButton mMusicControl;
    @BindView(R.id.select_play_tv)
    public TextView mSelectPlayTv;
    @BindView(R.id.music_play_lv)
    public ListView mMusicPlayLv;

    // 音乐控制器
    public  MusicPlayerHelper musicHelper;

    /**
     * Filled once in initViews; the adapter, onResume and the defaulting code all index this same
     * list, so row positions agree between them.
     */
    public List<MusicPlayData> musicList;

    public MusicPlayAdapter adapter;

    /**
     * Row drawn with the selected icon; -1 means none until onResume sets it. It belongs to the
     * activity but is written through MusicPlayAdapter.setSelected and read in getView.
     */
    public int selectedIndex=-1;

    // 设备
  public DeviceConfig config;

    /**
     * Self reference assigned in initViews and used as the Context for the helper and the adapter.
     */
    public Activity activity;
  public PackageManager packageManager;
  public Resources resources;
    @Override
    public int getLayoutId() {
        return R.layout.activity_music_control;
    }

    @Override
    public void initViews() {
        activity=this;
        // resources is read by showMusicName and by the "not set" label below, so it is assigned
        // before either runs.
        resources = getResources();
        // The helper receives the toggle view itself, so it can act on the switch the user sees.
        musicHelper=new MusicPlayerHelper(activity,mMusicControl);
        titleText.setText(getResources().getString(R.string.music_control));
        packageManager = getPackageManager();
        // 设备信息
        config = SPHelper.getDeviceConfig(this,37);
        //初始化APP数据

        musicList = MusicPlayerHelper.getMusicPlayers();

        // The default applies only when no package is stored at all; an empty string is kept here
        // and is replaced later in onResume.
        if (config.musicPackageName == null && musicList!=null && musicList.size() > 0) {
            config.musicAppName = musicList.get(0).getPlayName();
            config.musicPackageName = musicList.get(0).packageName;
        }
        // Saved whether or not the default above changed anything.
        SPHelper.saveDeviceConfig(config);

        mMusicControl.setSwitchState(config.isMusic);
        if (config.isMusic) {
            // When enabled, the label comes from MusicPlayerHelper.getMusicName() rather than from
            // config.musicAppName.
            showMusicName(MusicPlayerHelper.getMusicName());
        } else {
            mMusicPlayLv.setVisibility(View.GONE);
            mSelectPlayTv.setText(resources.getString(R.string.music_player) + ":" + resources.getString(R.string.nosetting));
        }
        mMusicPlayLv.setVisibility(View.GONE);
        // The adapter keeps the same list reference as the activity, so an index from one is valid
        // in the other.
        adapter = new MusicPlayAdapter(activity, musicList);
        mMusicPlayLv.setAdapter(adapter);
        setListeners();
    }

    @Override
    public void onDestroy() {
        // The helper is stopped and config saved last, which persists any package that onResume
        // assigned without saving.
        super.onDestroy();
        musicHelper.onStop();
        SPHelper.saveDeviceConfig(config);
    }

    /**
     * Re-syncs the helper with config.isMusic, starting its service when enabled, then highlights
     * the stored package's row. Example: if the stored package equals
     * musicList.get(2).getPackageName(), selectedIndex becomes 2 and the loop stops there.
     */
    @Override
    public void onResume() {
        super.onResume();
        musicHelper.onResume();
        if(config.isMusic){
            musicHelper.enableAndStartService();
        }
        musicHelper.onSwitchChanged(config.isMusic);
        boolean isSelected=false;
        if(!TextUtils.isEmpty(config.musicPackageName)){
            for(int i=0;i<musicList.size();i++){
                // Matching is by package name only, and the first equal entry wins.
                if(musicList.get(i).getPackageName().equals(config.musicPackageName)){
                    adapter.setSelected(i);
                    adapter.notifyDataSetChanged();
                    isSelected=true;
                    break;
                }
            }
        }
        // With no stored or matching package, row 0 is highlighted. The package is reset to the
        // first player only when the list has entries, and it is not saved until the next
        // SPHelper.saveDeviceConfig call.
        if(!isSelected){
            adapter.setSelected(0);
            adapter.notifyDataSetChanged();
            if(musicList.size()>0){
                config.musicPackageName=musicList.get(0).getPackageName();
            }
        }
    }



    /**
     * 设置监听器
     */
    public void setListeners() {
        // Both listeners forward to private handlers, which update config and persist it.
        mMusicControl.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitch(boolean on) {
                onMusicSwitchChanged(on);
            }
        });
        mMusicPlayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMusicItemSelected(parent,view,position,id);
            }
        });
    }

    /**
     * 播放器信息适配器
     */
    public class MusicPlayAdapter extends BaseAdapter {

        public Context context;
        public List<MusicPlayData> musicList;

        public MusicPlayAdapter(Context c, List<MusicPlayData> list) {
            context = c;
            musicList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView shows nothing instead of throwing.
            return musicList == null ? 0 : musicList.size();
        }

        @Override
        public Object getItem(int position) {
            return musicList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; no stable ids are kept.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row is inflated and its children looked up once; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.music_control_item, null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.music_play_item_iv);
                holder.nameView = (TextView) convertView.findViewById(R.id.music_play_item_tv);
                holder.selectIconView = (ImageView) convertView.findViewById(R.id.select_music_play_item_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MusicPlayData data = (MusicPlayData) getItem(position);
            // 显示应用程序图标
            holder.iconView.setImageDrawable(data.getPlayIcon());
            //显示应用程序名
            holder.nameView.setText(data.getPlayName());
            // The icon depends only on the outer selectedIndex, so the marker moves only after
            // setSelected followed by notifyDataSetChanged.
            if(selectedIndex==position){
                holder.selectIconView.setImageResource(R.mipmap.music_control_sel);
            }else{
                holder.selectIconView.setImageResource(R.mipmap.music_control_unsel);
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView iconView;
            public TextView nameView;
            public ImageView selectIconView;
        }
        /**
         * Writes the activity's field, not adapter state; callers call notifyDataSetChanged
         * afterwards to redraw the rows.
         */
        public void setSelected(int position){
            selectedIndex=position;
        }
    }


    /**
     * 显示播放器信息
     * @param name
     */
    public final void showMusicName(String name) {

        // A null or empty name shows the "not set" text after the player label.
        if (TextUtils.isEmpty(name)) {
            mSelectPlayTv.setText(resources.getString(R.string.music_player)+":"+
                    resources.getString(R.string.nosetting));
        } else {
            mSelectPlayTv.setText(resources.getString(R.string.music_player)+":"+name);
        }

    }

    private void onMusicItemSelected(AdapterView<?> parent, View view, int position, long id){
        // Name and package are taken from the same row, so the two config fields stay in step, and
        // both are saved before the highlight moves.
        MusicPlayData data = (MusicPlayData) adapter.getItem(position);
        showMusicName(data.getPlayName());
        config.musicAppName = data.getPlayName();
        config.musicPackageName = data.packageName;
        SPHelper.saveDeviceConfig(config);
        adapter.setSelected(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 音乐开关回调
     *
     * @param isChecked
     */

    private void onMusicSwitchChanged(boolean isChecked){
        // The helper is told first; then config is changed, the screen updated and the config
        // saved before anything is sent to the device.
        musicHelper.onSwitchChanged(isChecked);
        // 音乐开关
        config.isMusic = isChecked;
        // 显示相应的数据
        updateMusicState(isChecked);
        SPHelper.saveDeviceConfig(config);
        // The device settings command carries every setting at once, so the other values are
        // re-read from the stored DeviceState, and only the music flag comes from this change.
        DeviceState dstate = config.deviceState;
        int language = dstate.language;
        int light = dstate.screenLight;
        int time = dstate.screenTime;
        int theme = dstate.theme;
        int unit = dstate.unit;
        // The time format follows the phone: 0 when it uses 24-hour time, 1 when it uses 12-hour
        // time.
        int hourSystme = DateFormat.is24HourFormat(this) == true ? 0 : 1;
        int upHander = dstate.upHander;
        // Booleans are sent as 1 for on and 0 for off.
        int music = config.isMusic == true ? 1 : 0;
        int disturb = config.isDisturbMode ? 1 : 0;
        int details = dstate.handHabits;
        // The temperature unit is read from the current user held by AppApplication, not from
        // config.
        int temperatureUnit=AppApplication.getInstance().getUserBean().getTemperatureUnit();
        byte[] bytes = CmdHelper.getDeviceSettingsCmd(light, time, theme, language, unit, hourSystme, upHander, music, disturb, details,temperatureUnit);
        // The built command bytes are written through the BluetoothLe singleton.
        BluetoothLe.getInstance().writeData(bytes);
        // The service is started only when switching on; switching off relies on onSwitchChanged
        // above.
        if(isChecked){
            musicHelper.enableAndStartService();
        }
    }
    /**
     * When on, shows config.musicAppName, or the "not set" text if it is empty; when off, shows
     * "not set" regardless of the stored player.
     */
    public final void updateMusicState(boolean isChecked) {
        if (isChecked) {
            showMusicName( config.musicAppName);
            mMusicPlayLv.setVisibility(View.GONE);
        } else {
            mMusicPlayLv.setVisibility(View.GONE);
            mSelectPlayTv.setText(resources.getString(R.string.music_player) + ":" + resources.getString(R.string.nosetting));
        }
    }

}
