package com.valvavia.android.app;

import android.text.TextUtils;

import com.valvavia.android.ui.device.activity.AlarmAddActivity;
import com.valvavia.android.ui.device.activity.AlarmListActivity;
import com.valvavia.android.ui.device.activity.AudioBluetoothActivity;
import com.valvavia.android.ui.device.activity.BloodPressureCalibration;
import com.valvavia.android.ui.device.activity.CameraActivity;
import com.valvavia.android.ui.device.activity.DeviceLanguageActivity;
import com.valvavia.android.ui.device.activity.DeviceSetActivity;
import com.valvavia.android.ui.device.activity.DialCenterActivity;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.ui.device.activity.DialCenterEditActivity;
import com.valvavia.android.ui.device.activity.DisturbActivity;
import com.valvavia.android.ui.device.activity.DownLoadHistoryActivity;
import com.valvavia.android.ui.device.activity.DrinkWaterAddActivity;
import com.valvavia.android.ui.device.activity.DrinkWaterGoalActivity;
import com.valvavia.android.ui.device.activity.FirmwareUpdateActivity;
import com.valvavia.android.ui.device.activity.FirmwareUpdateOtaActivity;
import com.valvavia.android.ui.device.activity.GoalSetActivity;
import com.valvavia.android.ui.device.activity.HealthMonitoringActivity;
import com.valvavia.android.ui.device.activity.HealthReminderActivity;
import com.valvavia.android.ui.device.activity.HeartRateRegionActivity;
import com.valvavia.android.ui.device.activity.LoveSelectActivity;
import com.valvavia.android.ui.device.activity.MoreSetActivity;
import com.valvavia.android.ui.device.activity.MusicControlActivity;
import com.valvavia.android.ui.device.activity.NoticeActivity;
import com.valvavia.android.ui.device.activity.NotificationActivity;
import com.valvavia.android.ui.device.activity.PreMenstrualSetActivity;
import com.valvavia.android.ui.device.activity.RecommendDetailActivity;
import com.valvavia.android.ui.device.activity.RemindSportSetActivity;
import com.valvavia.android.ui.device.activity.RemindSportSetNewActivity;
import com.valvavia.android.ui.device.activity.ScanDeviceActivity;
import com.valvavia.android.ui.device.activity.SelectRemindActivity;
import com.valvavia.android.ui.device.activity.SelectWeekDayActivity;
import com.valvavia.android.ui.device.activity.SportModeActivity;
import com.valvavia.android.ui.device.activity.SymptomSelectActivity;
import com.valvavia.android.ui.device.activity.TimeSystemActivity;
import com.valvavia.android.ui.device.activity.WomenHealthActivity;
import com.valvavia.android.ui.device.activity.WristScreenActivity;
import com.valvavia.android.ui.ecg.activity.EcgDataDetailActivity;
import com.valvavia.android.ui.ecg.activity.EcgMeasureActivity;
import com.valvavia.android.ui.ecg.activity.EcgMeasureFinishActivity;
import com.valvavia.android.ui.ecg.activity.EcgRecordActivity;
import com.valvavia.android.ui.ecg.activity.WebViewEcgActivity;
import com.valvavia.android.ui.main.activity.ChooseCountryOrRegionActivity;
import com.valvavia.android.ui.main.activity.DetailActivity;
import com.valvavia.android.ui.main.activity.DetailActivity2;
import com.valvavia.android.ui.main.activity.DetailBloodOxygenActivity;
import com.valvavia.android.ui.main.activity.DetailBloodOxygenActivity2;
import com.valvavia.android.ui.main.activity.DetailBloodPressActivity;
import com.valvavia.android.ui.main.activity.DetailBloodPressActivity2;
import com.valvavia.android.ui.main.activity.DetailHeartRateActivity;
import com.valvavia.android.ui.main.activity.DetailHeartRateActivity2;
import com.valvavia.android.ui.main.activity.DetailSleepActivity;
import com.valvavia.android.ui.main.activity.DetailSleepActivity2;
import com.valvavia.android.ui.main.activity.DrinkWaterHistoryActivity;
import com.valvavia.android.ui.main.activity.DrinkWaterHistoryActivity2;
import com.valvavia.android.ui.main.activity.FamilyDetailActivity;
import com.valvavia.android.ui.main.activity.FamilyPermissonActivity;
import com.valvavia.android.ui.main.activity.LoginNewActivity;
import com.valvavia.android.ui.main.activity.LookWeatherInfoActivity;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.main.activity.MainMenuSetActivity;
import com.valvavia.android.ui.main.activity.PairSuccessActivity;
import com.valvavia.android.ui.main.activity.ReceivePhoneInfoActivity;
import com.valvavia.android.ui.main.activity.RegisterActivity;
import com.valvavia.android.ui.main.activity.RegisterFirstActivity;
import com.valvavia.android.ui.main.activity.RegisterNewActivity;
import com.valvavia.android.ui.main.activity.ScanQrCodeActivity;
import com.valvavia.android.ui.main.activity.ScanResultActivity;
import com.valvavia.android.ui.main.activity.SetPhoneWenActivity;
import com.valvavia.android.ui.main.activity.TempHistoryActivity;
import com.valvavia.android.ui.main.activity.TempHistoryActivity2;
import com.valvavia.android.ui.main.activity.UpdatePasswordActivity;
import com.valvavia.android.ui.main.activity.VerificationEmailActivity;
import com.valvavia.android.ui.main.activity.WeightDetailActivity;
import com.valvavia.android.ui.main.activity.WeightRecordActivity;
import com.valvavia.android.ui.mine.activity.AboutActivity;
import com.valvavia.android.ui.mine.activity.AccoutActivity;
import com.valvavia.android.ui.mine.activity.AddMemberActivity;
import com.valvavia.android.ui.mine.activity.FamilyActivity;
import com.valvavia.android.ui.mine.activity.FeedbackActivity;
import com.valvavia.android.ui.mine.activity.GoogleFitActivity;
import com.valvavia.android.ui.mine.activity.MedalActivity;
import com.valvavia.android.ui.mine.activity.MedalDetailActivity;
import com.valvavia.android.ui.mine.activity.MineInfoActivity;
import com.valvavia.android.ui.mine.activity.PersonInfoActivity;
import com.valvavia.android.ui.mine.activity.PersonUnitActivity;
import com.valvavia.android.ui.mine.activity.SosEditActivity;
import com.valvavia.android.ui.mine.activity.SystemSetActivity;
import com.valvavia.android.ui.mine.activity.UnitActivity;
import com.valvavia.android.ui.sport.activity.SportActivity;
import com.valvavia.android.ui.sport.activity.SportDetailActivityNew;
import com.valvavia.android.ui.sport.activity.SportGaodeActivity;
import com.valvavia.android.ui.sport.activity.SportOutActivity;
import com.valvavia.android.ui.sport.activity.SportOutGaodeActivity;
import com.valvavia.android.ui.sport.activity.SportRecordActivityNew;
import com.valvavia.android.ui.sport.activity.SportTargetActivity;
import com.valvavia.android.util.image.BitmapEditActivity;
import com.valvavia.android.util.image.ClipImageActivity;
import com.valvavia.android.views.gallery.CropActivity;
import com.valvavia.android.views.gallery.ImageGalleryActivity;
import com.valvavia.android.views.gallery.ImagePickerActivity;

/**
 * Maps a class name given as a string to the activity class it names. Unknown names fall back to
 * the home screen.
 */
public class ActivityName {

    /**
     * Matches by substring with contains(), so a fully qualified name, a simple name or any string
     * that embeds the simple name all resolve. The first matching check wins, so a name that
     * contains another listed name must be checked before it. Null or empty input and unmatched
     * input both return MainActivityNew, so this never returns null.
     */
    public static Class getActivityClass(String className){

        // TextUtils.isEmpty covers both null and "". Returning here also keeps the contains()
        // calls below from ever running on null.
        if(TextUtils.isEmpty(className)){
            return MainActivityNew.class;
        }

        if(className.contains("MainActivityNew")){//主页
            return MainActivityNew.class;
        }
        if(className.contains("LoginNewActivity")){
            return LoginNewActivity.class;
        }

        if(className.contains("MainMenuSetActivity")){
            return MainMenuSetActivity.class;
        }

        // "PersonUnitActivity" contains "UnitActivity", so it has to stay above the UnitActivity
        // check further down. Otherwise it would resolve to UnitActivity.
        if(className.contains("PersonUnitActivity")){//测量单位
            return PersonUnitActivity.class;
        }
        // "FamilyDetailActivity" does not contain "FamilyActivity", so the order of these two does
        // not matter.
        if(className.contains("FamilyActivity")){//亲情关怀
            return FamilyActivity.class;
        }
        if(className.contains("PersonInfoActivity")){//用户信息
            return PersonInfoActivity.class;
        }
        // "MedalDetailActivity" does not contain "MedalActivity", so this check cannot capture the
        // detail screen.
        if(className.contains("MedalActivity")){//勋章
            return  MedalActivity.class;
        }
        if(className.contains("MedalDetailActivity")){
            return MedalDetailActivity.class;
        }

        if(className.contains("AddMemberActivity")){
            return AddMemberActivity.class;
        }

        if(className.contains("UpdatePasswordActivity")){
            return UpdatePasswordActivity.class;
        }

        if(className.contains("ScanDeviceActivity")){
            return ScanDeviceActivity.class;
        }

        if(className.contains("NoticeActivity")){
            return NoticeActivity.class;
        }

        if(className.contains("AudioBluetoothActivity")){
            return AudioBluetoothActivity.class;
        }

        if(className.contains("SportModeActivity")){
            return SportModeActivity.class;
        }
        if(className.contains("DisturbActivity")){
            return DisturbActivity.class;
        }
        if(className.contains("DialCenterActivity")){
            return DialCenterActivity.class;
        }
        if(className.contains("DialCenterBActivity")){
            return DialCenterBActivity.class;
        }
        // Names ending in "DetailActivity" match the generic DetailActivity check further down.
        // Entries like this one, and the Weight, Family and Medal detail screens, rely on being
        // checked before it.
        if(className.contains("RecommendDetailActivity")){
            return RecommendDetailActivity.class;
        }
        if(className.contains("DownLoadHistoryActivity")){
            return DownLoadHistoryActivity.class;
        }
        if(className.contains("HealthMonitoringActivity")){
            return HealthMonitoringActivity.class;
        }
        if(className.contains("HealthReminderActivity")){
            return HealthReminderActivity.class;
        }
        if(className.contains("MoreSetActivity")){
            return MoreSetActivity.class;
        }
        // Must stay above the generic DetailActivity check, because "WeightDetailActivity"
        // contains "DetailActivity".
        if(className.contains("WeightDetailActivity")){
            return WeightDetailActivity.class;
        }
        if(className.contains("WeightRecordActivity")){
            return WeightRecordActivity.class;
        }

        if(className.contains("ScanQrCodeActivity")){
            return ScanQrCodeActivity.class;
        }
        if(className.contains("ScanResultActivity")){
            return ScanResultActivity.class;
        }
        if(className.contains("FamilyDetailActivity")){
            return FamilyDetailActivity.class;
        }
        if(className.contains("FamilyPermissonActivity")){
            return FamilyPermissonActivity.class;
        }
        if(className.contains("WristScreenActivity")){
            return WristScreenActivity.class;
        }

        // the "2" variants contain the base name, so they are checked first
        if(className.contains("DetailBloodOxygenActivity2")){
            return DetailBloodOxygenActivity2.class;
        }
        if(className.contains("DetailBloodOxygenActivity")){
            return DetailBloodOxygenActivity.class;
        }
        if(className.contains("DrinkWaterHistoryActivity2")){
            return DrinkWaterHistoryActivity2.class;
        }
        if(className.contains("DrinkWaterHistoryActivity")){
            return DrinkWaterHistoryActivity.class;
        }
        if(className.contains("DeviceSetActivity")){
            return DeviceSetActivity.class;
        }
        if(className.contains("HeartRateRegionActivity")){
            return HeartRateRegionActivity.class;
        }

        if(className.contains("AlarmListActivity")){
            return AlarmListActivity.class;
        }

        if(className.contains("AlarmAddActivity")){
            return AlarmAddActivity.class;
        }

        if(className.contains("CameraActivity")){
            return CameraActivity.class;
        }

        // Same rule as the blood-oxygen pair: "TempHistoryActivity2" contains
        // "TempHistoryActivity", so the 2 variant goes first.
        if(className.contains("TempHistoryActivity2")){
            return TempHistoryActivity2.class;
        }
        if(className.contains("TempHistoryActivity")){
            return TempHistoryActivity.class;
        }

        // "DetailBloodPressActivity2" contains "DetailBloodPressActivity", so the 2 variant goes
        // first.
        if(className.contains("DetailBloodPressActivity2")){
            return DetailBloodPressActivity2.class;
        }
        if(className.contains("DetailBloodPressActivity")){
            return DetailBloodPressActivity.class;
        }

        // "RemindSportSetNewActivity" does not contain "RemindSportSetActivity", because "New"
        // sits before "Activity". Either order works here.
        if(className.contains("RemindSportSetActivity")){
            return RemindSportSetActivity.class;
        }

        if(className.contains("RemindSportSetNewActivity")){
            return RemindSportSetNewActivity.class;
        }

        if(className.contains("DialCenterEditActivity")){
            return DialCenterEditActivity.class;
        }
        if(className.contains("DrinkWaterAddActivity")){
            return DrinkWaterAddActivity.class;
        }
        if(className.contains("DrinkWaterGoalActivity")){
            return DrinkWaterGoalActivity.class;
        }



        if(className.contains("LoveSelectActivity")){
            return LoveSelectActivity.class;
        }
        if(className.contains("PreMenstrualSetActivity")){
            return PreMenstrualSetActivity.class;
        }

        if(className.contains("SymptomSelectActivity")){
            return SymptomSelectActivity.class;
        }

        if(className.contains("FirmwareUpdateActivity")){
            return FirmwareUpdateActivity.class;
        }
        if(className.contains("FirmwareUpdateOtaActivity")){
            return FirmwareUpdateOtaActivity.class;
        }

        if(className.contains("WomenHealthActivity")){
            return WomenHealthActivity.class;
        }

        if(className.contains("BitmapEditActivity")){
            return BitmapEditActivity.class;
        }

        if(className.contains("GoalSetActivity")){
            return GoalSetActivity.class;
        }

        if(className.contains("MusicControlActivity")){
            return MusicControlActivity.class;
        }

        if(className.contains("SportRecordActivityNew")){
            return SportRecordActivityNew.class;
        }
        // "DetailSleepActivity2" contains "DetailSleepActivity", so the 2 variant must come first.
        if(className.contains("DetailSleepActivity2")){
            return DetailSleepActivity2.class;
        }
        if(className.contains("DetailSleepActivity")){
            return DetailSleepActivity.class;
        }
        if(className.contains("RegisterActivity")){
            return RegisterActivity.class;
        }
        if(className.contains("ChooseCountryOrRegionActivity")){
            return ChooseCountryOrRegionActivity.class;
        }
        if(className.contains("RegisterNewActivity")){
            return RegisterNewActivity.class;
        }
        if(className.contains("RegisterFirstActivity")){
            return RegisterFirstActivity.class;
        }
        if(className.contains("VerificationEmailActivity")){
            return VerificationEmailActivity.class;
        }

        if(className.contains("NotificationActivity")){
            return NotificationActivity.class;
        }
        if(className.contains("SportDetailActivityNew")){
            return SportDetailActivityNew.class;
        }
        if(className.contains("EcgDataDetailActivity")){
            return EcgDataDetailActivity.class;
        }
        // "DetailActivity2" must precede "DetailActivity". Otherwise the generic check would match
        // the 2 variant as well.
        if(className.contains("DetailActivity2")){
            return DetailActivity2.class;
        }
        // This generic check matches any remaining name that contains "DetailActivity". A new
        // detail-style screen must be added above this line to be reached.
        if(className.contains("DetailActivity")){
            return DetailActivity.class;
        }
        // "DetailHeartRateActivity" does not contain "DetailActivity", since words sit between
        // "Detail" and "Activity". That is why this pair can live below the generic check.
        if(className.contains("DetailHeartRateActivity2")){
            return DetailHeartRateActivity2.class;
        }
        if(className.contains("DetailHeartRateActivity")){
            return DetailHeartRateActivity.class;
        }
        if(className.contains("MineInfoActivity")){
            return MineInfoActivity.class;
        }
        if(className.contains("SystemSetActivity")){
            return SystemSetActivity.class;
        }

        if(className.contains("FeedbackActivity")){
            return FeedbackActivity.class;
        }
        // This also matches any name ending in "UnitActivity". It only reaches UnitActivity here
        // because PersonUnitActivity was checked earlier.
        if(className.contains("UnitActivity")){
            return UnitActivity.class;
        }
        if(className.contains("AboutActivity")){
            return AboutActivity.class;
        }
        if(className.contains("AccoutActivity")){
            return AccoutActivity.class;
        }
        if(className.contains("GoogleFitActivity")){
            return GoogleFitActivity.class;
        }
        if(className.contains("SosEditActivity")){
            return SosEditActivity.class;
        }

        if(className.contains("SelectWeekDayActivity")){
            return SelectWeekDayActivity.class;
        }

        if(className.contains("SelectRemindActivity")){
            return SelectRemindActivity.class;
        }

        if(className.contains("BloodPressureCalibration")){
            return BloodPressureCalibration.class;
        }

        if(className.contains("TimeSystemActivity")){
            return TimeSystemActivity.class;
        }

        if(className.contains("DeviceLanguageActivity")){
            return DeviceLanguageActivity.class;
        }
        //sport
        if(className.contains("SportDetailActivityNew")){
            return SportDetailActivityNew.class;
        }
        // "SportOutGaodeActivity" does not contain "SportOutActivity", and "SportGaodeActivity" is
        // not contained in it either. Each of these three checks matches only its own name.
        if(className.contains("SportOutActivity")){
            return SportOutActivity.class;
        }
        if(className.contains("SportOutGaodeActivity")){
            return SportOutGaodeActivity.class;
        }
        if(className.contains("SportGaodeActivity")){
            return SportGaodeActivity.class;
        }

        if(className.contains("SportTargetActivity")){
            return SportTargetActivity.class;
        }

        // "SportActivity" is not contained in the other sport names listed above. It does match
        // anything with that suffix, so new names ending in "SportActivity" belong above this
        // check.
        if(className.contains("SportActivity")){
            return SportActivity.class;
        }
        // "EcgMeasureFinishActivity" does not contain "EcgMeasureActivity", so this check cannot
        // capture the finish screen.
        if(className.contains("EcgMeasureActivity")){
            return EcgMeasureActivity.class;
        }

        if(className.contains("WebViewEcgActivity")){
            return WebViewEcgActivity.class;
        }

        if(className.contains("EcgMeasureFinishActivity")){
            return EcgMeasureFinishActivity.class;
        }

        if(className.contains("EcgRecordActivity")){
            return EcgRecordActivity.class;
        }

        if(className.contains("EcgDataDetailActivity")){
            return EcgDataDetailActivity.class;
        }

        if(className.contains("SetPhoneWenActivity")){
            return SetPhoneWenActivity.class;
        }
        if(className.contains("ClipImageActivity")){
            return ClipImageActivity.class;
        }
        if(className.contains("PairSuccessActivity")){
            return PairSuccessActivity.class;
        }
        if(className.contains("LookWeatherInfoActivity")){
            return LookWeatherInfoActivity.class;
        }
        if(className.contains("ReceivePhoneInfoActivity")){
            return ReceivePhoneInfoActivity.class;
        }

        //other module activity
        if(className.contains("CropActivity")) {
            return CropActivity.class;
        }
        if(className.contains("ImageGalleryActivity")){
            return ImageGalleryActivity.class;
        }
        if(className.contains("ImagePickerActivity")){
            return ImagePickerActivity.class;
        }



        // The fallback for names that match nothing, the same result as for empty input.
        return MainActivityNew.class;
    }
}
