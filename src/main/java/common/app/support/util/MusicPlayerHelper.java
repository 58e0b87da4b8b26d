/*
 * Finds installed apps that can open audio, picks the one whose package matches the saved device
 * configuration, and starts the music control service. The static query methods use the
 * application context and build a fresh list on each call, so results follow apps being installed
 * or removed. getMusicName and getMusicPlayers both rely on queryMusicPlayers. The instance keeps
 * the activity and an optional toggle button, which enableAndStartService switches on before
 * starting the service.
 */
package common.app.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.MusicPlayData;
import com.valvavia.android.sevice.MusicContrlTwoService;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.log.DebugLog;
import com.valvavia.android.views.CustomToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayerHelper {
    public Handler handler=new Handler();
    public Activity activity;
    public CustomToggleButton toggleButton;
    public MusicPlayerHelper(Activity appCompatActivity, CustomToggleButton toggleButton) {
        this.activity = appCompatActivity;
        this.toggleButton = toggleButton;
    }

    public void onResume() {

    }

    public void onStop() {

    }

    /**
     * 查询手机上音乐播放器
     */
    public static ArrayList<MusicPlayData> queryMusicPlayers() {
        // Uses the application context, so the static methods need no activity.
        Context mContext = AppApplication.getAppContext().getApplicationContext();
        PackageManager mPackageManager = mContext.getPackageManager();
        ArrayList<MusicPlayData> musicPlayersList = new ArrayList<>();
        // 查询手机上音乐播放器
        Intent queryIntent = new Intent(Intent.ACTION_VIEW);
        queryIntent.addCategory(Intent.CATEGORY_DEFAULT);
        queryIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Uri uri = Uri.fromFile(new File(""));
        queryIntent.setDataAndType(uri, "audio/*");
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones an
        // implicit audio view intent could reach; each match becomes one MusicPlayData with its
        // icon, label and package.
        List<ResolveInfo> infos = mPackageManager.queryIntentActivities(queryIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            MusicPlayData musicPlayData = new MusicPlayData();
            musicPlayData.setPlayIcon(info.loadIcon(mPackageManager));
            musicPlayData.setPlayName(info.loadLabel(mPackageManager).toString());
            musicPlayData.setPackageName(info.activityInfo.packageName);
            musicPlayersList.add(musicPlayData);
        }
        return musicPlayersList;
    }

    /**
     * 获取当前使用音乐播放器的精简版名字
     */
    public static String getMusicName(){
        ArrayList<MusicPlayData> list=queryMusicPlayers();
        // The saved package name decides which player is reported; it is compared with each
        // queried package.
        String musicPackgeName=SPHelper.getDeviceConfig(AppApplication.getAppContext(),50).musicPackageName;
        DebugLog.debug("getMusicPlayPackageName:"+musicPackgeName);
        boolean b=false;
        String musicName="";
        if(list!=null&&!list.isEmpty()){
            for (MusicPlayData musicPlayData:list) {
                if(musicPlayData.getPackageName().equals(musicPackgeName)){
                    b=true;
                    musicName=musicPlayData.getPlayName();
                    break;
                }
            }
            // With no matching package, for example when the saved player was uninstalled, the
            // first queried player's name is used; an empty list returns an empty name.
            if(!b){
                musicName=list.get(0).playName;
            }
        }
        DebugLog.debug("musicName:" + musicName);
        return musicName;
    }
    public void onSwitchChanged(boolean isOpen) {

    }

    /**
     * 获取所有音乐播放器
     */
    public static ArrayList<MusicPlayData> getMusicPlayers() {
        return queryMusicPlayers();
    }

    public void enableAndStartService() {
        // The toggle is optional; a null one is skipped and the service still starts.
        if (toggleButton != null) {
            toggleButton.setSwitchState(true);
        }
        activity.startService(new Intent(activity, MusicContrlTwoService.class));
    }
}
