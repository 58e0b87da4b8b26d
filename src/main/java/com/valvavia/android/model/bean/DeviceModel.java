/*
 * Describes one device model by its name, a Bluetooth name, a few strings and two int settings,
 * plus a long set of boolean flags, each reached through its own getter and setter. Nothing is
 * computed: every accessor reads or writes one field, and the class keeps no rule linking flags,
 * so any mix of values can be stored. Two accessor pairs differ from the rest: the kaKaoTalk field
 * is reachable through two spellings, and screenOnDuration is reached only through the
 * ScreenShutdownTime pair. equals is the one method with logic; it compares the model string and a
 * fixed subset of the flags, leaving the other fields out of equality.
 */
package com.valvavia.android.model.bean;

/**
 * Has no declared constructor, so a new instance starts with every boolean false, every String
 * null and both ints at 0 until setters are called.
 */
public class DeviceModel {
    /**
     * Compared in equals with String.equals, so equality is by exact content, case included; it is
     * the only non-boolean field equals reads, and equals calls a method on this instance's value,
     * so it must be set before comparing.
     */
    private String model;//设备型号
    /**
     * Not part of equals: two instances that differ only in this name compare equal.
     */
    private String bluetoothName;//蓝牙名称
    private boolean alarm;//闹钟
    /**
     * Left out of equals, like hourMode12 and the fields from deviceLanguage down to
     * bloodpressureCalibration.
     */
    private boolean calorieGoal;
    /**
     * Kept apart from wristScreen: each has its own accessors and its own term in equals, so
     * setting one never changes the other; sedentaryReminderB and sedentaryReminder follow the
     * same pattern.
     */
    private boolean wristScreenB;//腕上灭屏（b" it6222)
    private boolean sedentaryReminderB;//久坐提醒（b"it6222)
    private boolean wristScreen;//腕上灭屏
    private boolean sedentaryReminder;//久坐提醒
    private boolean dialCenter;//表盘
    private boolean womenHealth;//女性健康
    private boolean otherApp;//其他应用通知
    private boolean skype;//skype
    private boolean viber;//Viber
    private boolean notDisturbMode;//勿扰模式
    /**
     * bloodoxygen and bloodpressure are compared in equals, while bloodpressureCalibration further
     * down is not.
     */
    private boolean bloodoxygen;//血氧检测
    private boolean bloodpressure;//血压检测
    private boolean deviceSetting;//设备设置
    /**
     * sms and incoming, like the app notification flags after them through kaKaoTalk, each have
     * their own term in equals.
     */
    private boolean sms;//短信
    private boolean incoming;//来电提醒
    private boolean email;
    private boolean messenger;
    private boolean line;
    private boolean instagram;
    private boolean linkedin;
    private boolean whatsapp;
    private boolean twitter;
    private boolean facebook;
    private boolean qq;
    private boolean wechat;
    private boolean vk;
    /**
     * Backs two accessor pairs, isKaKaoTalk/setKaKaoTalk and isKakaotalk/setKakaotalk; both pairs
     * read and write this one field, and equals reads it through isKakaotalk.
     */
    private boolean kaKaoTalk;
    private boolean ecg;
    private boolean sleep;
    private boolean heart;
    /**
     * Independent of heart; equals compares both flags separately.
     */
    private boolean heartRateIntervalAndWarning;
    private boolean reset;
    private boolean findBracelet;
    private boolean targetReachingReminder;
    private boolean messagerNotification;
    private boolean photo;
    private boolean music;
    private boolean temperature;
    /**
     * Not compared in equals, so a difference in this flag alone does not make two instances
     * unequal.
     */
    private boolean hourMode12;
    private boolean sportModeAdapter;
    private boolean weatherForecast;
    private boolean sweepConnectionBracelet;
    private boolean drinkingWaterMode;
    private boolean telegram;
    private boolean weightRecord;
    private boolean sos;
    private boolean audioBluetooth;
    private boolean familyHealth;
    /**
     * A separate flag from weatherForecast; equals compares each on its own.
     */
    private boolean weatherForecastB;//天气预報(b'6222)
    /**
     * Separate from dialCenter; equals compares each on its own.
     */
    private boolean dialCenterA;


    /**
     * This field and the next eight, through bloodpressureCalibration, take no part in equals, so
     * changing any of them leaves equality with another instance unchanged.
     */
    private boolean deviceLanguage;//语言设置
    private boolean mett;//达到目标提醒
    private boolean contacts;//联系人
    private boolean pedometerGoal;//步数
    private boolean exerciseDurationGoal;//运动时长
    private boolean standingDurationGoal;//起身时长
    private boolean bloodGlucose;//血糖检测
    private boolean stress;//压力检测
    private boolean bloodpressureCalibration;//血压校准
    /**
     * Unlike the block above it, screenBrightness is compared in equals.
     */
    private boolean screenBrightness;//屏幕亮度
    /**
     * Has no accessor under its own name: isScreenShutdownTime and setScreenShutdownTime read and
     * write it, and equals reaches it through that getter.
     */
    private boolean screenOnDuration;//亮屏时间长短

    /**
     * Reads the same field as isKakaotalk, so both always return the same value.
     */
    public boolean isKaKaoTalk() {
        return kaKaoTalk;
    }

    /**
     * Writes the same field as setKakaotalk; whichever of the two runs last decides the value.
     */
    public void setKaKaoTalk(boolean kaKaoTalk) {
        this.kaKaoTalk = kaKaoTalk;
    }

    public void setFamilyHealth(boolean familyHealth) {
        this.familyHealth = familyHealth;
    }

    public void setDialCenterA(boolean dialCenterA) {
        this.dialCenterA = dialCenterA;
    }

    /**
     * Holds an int, default 0, even though its getter is named isOtaMode; not compared in equals.
     */
    private int otaMode = 0;
    /**
     * imageSrc, fwVersion and chipSolution are plain strings left null until set, and none of them
     * is compared in equals.
     */
    private String imageSrc;//图像资源


    private String fwVersion;//固件版本
    private String chipSolution;//芯片方案
    /**
     * An int setting starting at 0, read through isSleepDataShowType; excluded from equals like
     * otaMode.
     */
    private int sleepDataShowType = 0;


    public boolean isScreenBrightness() {
        return screenBrightness;
    }

    public void setScreenBrightness(boolean screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    /**
     * Returns screenOnDuration; this is the only getter for that field.
     */
    public boolean isScreenShutdownTime() {
        return screenOnDuration;
    }

    /**
     * Stores the argument in screenOnDuration; the parameter name matches the field, not the
     * method.
     */
    public void setScreenShutdownTime(boolean screenOnDuration) {
        this.screenOnDuration = screenOnDuration;
    }


    public boolean isCalorieGoal() {
        return calorieGoal;
    }

    public void setCalorieGoal(boolean calorieGoal) {
        this.calorieGoal = calorieGoal;
    }


    public boolean isFamilyHealth() {
        return familyHealth;
    }

    public boolean isDialCenterA() {
        return dialCenterA;
    }

    public boolean isBloodpressureCalibration() {
        return bloodpressureCalibration;
    }

    public void setBloodpressureCalibration(boolean bloodpressureCalibration) {
        this.bloodpressureCalibration = bloodpressureCalibration;
    }

    public boolean isStress() {
        return stress;
    }

    public void setStress(boolean stress) {
        this.stress = stress;
    }

    public boolean isBloodGlucose() {
        return bloodGlucose;
    }

    public void setBloodGlucose(boolean bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public boolean isStandingDurationGoal() {
        return standingDurationGoal;
    }

    public void setStandingDurationGoal(boolean standingDurationGoal) {
        this.standingDurationGoal = standingDurationGoal;
    }

    public boolean isDeviceLanguage() {
        return deviceLanguage;
    }

    public void setDeviceLanguage(boolean deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public boolean isWeatherForecastB() {
        return weatherForecastB;
    }

    public void setWeatherForecastB(boolean weatherForecastB) {
        this.weatherForecastB = weatherForecastB;
    }

    /**
     * Returns the stored int unchanged despite the is- prefix, so callers get a number such as 0,
     * not a boolean.
     */
    public int isSleepDataShowType() {
        return sleepDataShowType;
    }

    /**
     * Accepts any int; no range is checked, so the stored value is whatever the caller passes.
     */
    public void setSleepDataShowType(int sleepDataShowType) {
        this.sleepDataShowType = sleepDataShowType;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    /**
     * Stores the string as given, with no parsing or format check; fwVersion plays no part in
     * equals.
     */
    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public String getChipSolution() {
        return chipSolution;
    }

    public void setChipSolution(String chipSolution) {
        this.chipSolution = chipSolution;
    }

    /**
     * Like isSleepDataShowType, returns an int, here otaMode, which is 0 unless setOtaMode has
     * stored another value.
     */
    public int isOtaMode() {
        return otaMode;
    }

    /**
     * Accepts any int without a range check.
     */
    public void setOtaMode(int otaMode) {
        this.otaMode = otaMode;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public boolean isPedometerGoal() {
        return pedometerGoal;
    }

    /**
     * Stores the argument in pedometerGoal; this flag is outside equals.
     */
    public void setPedometerGoal(boolean pedometerGoa) {
        this.pedometerGoal = pedometerGoa;
    }

    public boolean isExerciseDurationGoal() {
        return exerciseDurationGoal;
    }

    public void setExerciseDurationGoal(boolean exerciseDurationGoa) {
        this.exerciseDurationGoal = exerciseDurationGoa;
    }

    public boolean isBloodoxygen() {
        return bloodoxygen;
    }

    public void setBloodoxygen(boolean bloodoxygen) {
        this.bloodoxygen = bloodoxygen;
    }

    public boolean isBloodpressure() {
        return bloodpressure;
    }

    public void setBloodpressure(boolean bloodpressure) {
        this.bloodpressure = bloodpressure;
    }

    public boolean isDeviceSetting() {
        return deviceSetting;
    }

    public void setDeviceSetting(boolean deviceSetting) {
        this.deviceSetting = deviceSetting;
    }


    public boolean isTelegram() {
        return telegram;
    }

    public void setTelegram(boolean telegram) {
        this.telegram = telegram;
    }

    public boolean isMusic() {
        return music;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }

    public boolean isTemperature() {
        return temperature;
    }

    public void setTemperature(boolean temperature) {
        this.temperature = temperature;
    }

    public boolean isWeatherForecast() {
        return weatherForecast;
    }

    public void setWeatherForecast(boolean weatherForecast) {
        this.weatherForecast = weatherForecast;
    }

    public boolean isDrinkingWaterMode() {
        return drinkingWaterMode;
    }

    public void setDrinkingWaterMode(boolean drinkingWaterMode) {
        this.drinkingWaterMode = drinkingWaterMode;
    }

    public boolean isSweepConnectionBracelet() {
        return sweepConnectionBracelet;
    }

    public void setSweepConnectionBracelet(boolean sweepConnectionBracelet) {
        this.sweepConnectionBracelet = sweepConnectionBracelet;
    }

    public boolean isSportModeAdapter() {
        return sportModeAdapter;
    }

    public void setSportModeAdapter(boolean sportModeAdapter) {
        this.sportModeAdapter = sportModeAdapter;
    }

    public boolean isPhoto() {
        return photo;
    }

    public void setPhoto(boolean photo) {
        this.photo = photo;
    }

    public boolean isMessagerNotification() {
        return messagerNotification;
    }

    public void setMessagerNotification(boolean messagerNotification) {
        this.messagerNotification = messagerNotification;
    }

    public boolean isTargetReachingReminder() {
        return targetReachingReminder;
    }

    public void setTargetReachingReminder(boolean targetReachingReminder) {
        this.targetReachingReminder = targetReachingReminder;
    }

    public boolean isFindBracelet() {
        return findBracelet;
    }

    public void setFindBracelet(boolean findBracelet) {
        this.findBracelet = findBracelet;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public boolean isHourMode12() {
        return hourMode12;
    }

    public void setHourMode12(boolean hourMode12) {
        this.hourMode12 = hourMode12;
    }

    public boolean isHeartRateIntervalAndWarning() {
        return heartRateIntervalAndWarning;
    }

    public void setHeartRateIntervalAndWarning(boolean heartRateIntervalAndWarning) {
        this.heartRateIntervalAndWarning = heartRateIntervalAndWarning;
    }

    public boolean isHeart() {
        return heart;
    }

    public void setHeart(boolean heart) {
        this.heart = heart;
    }

    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    public boolean isEcg() {
        return ecg;
    }

    public void setEcg(boolean ecg) {
        this.ecg = ecg;
    }

    public boolean isMett() {
        return mett;
    }

    public void setMett(boolean mett) {
        this.mett = mett;
    }

    public boolean isContacts() {
        return contacts;
    }

    public void setContacts(boolean contacts) {
        this.contacts = contacts;
    }

    public boolean isLinkedin() {
        return linkedin;
    }

    public void setLinkedin(boolean linkedin) {
        this.linkedin = linkedin;
    }

    public boolean isWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(boolean whatsapp) {
        this.whatsapp = whatsapp;
    }

    public boolean isVk() {
        return vk;
    }

    public void setVk(boolean vk) {
        this.vk = vk;
    }

    public boolean isTwitter() {
        return twitter;
    }

    public void setTwitter(boolean twitter) {
        this.twitter = twitter;
    }

    public boolean isFacebook() {
        return facebook;
    }

    public void setFacebook(boolean facebook) {
        this.facebook = facebook;
    }

    public boolean isQq() {
        return qq;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }

    public boolean isInstagram() {
        return instagram;
    }

    public void setInstagram(boolean instagram) {
        this.instagram = instagram;
    }

    public boolean isMessenger() {
        return messenger;
    }

    public void setMessenger(boolean messenger) {
        this.messenger = messenger;
    }

    public boolean isEmail() {
        return email;
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    /**
     * Null until setModel runs, since no constructor or initialiser assigns it.
     */
    public String getModel() {
        return model;
    }

    /**
     * Changing the model string changes equality with every other instance, since it is the first
     * term equals checks.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean isWristScreenB() {
        return wristScreenB;
    }

    public void setWristScreenB(boolean wristScreenB) {
        this.wristScreenB = wristScreenB;
    }

    public boolean isSedentaryReminderB() {
        return sedentaryReminderB;
    }

    public void setSedentaryReminderB(boolean sedentaryReminderB) {
        this.sedentaryReminderB = sedentaryReminderB;
    }

    public boolean isWristScreen() {
        return wristScreen;
    }

    public void setWristScreen(boolean wristScreen) {
        this.wristScreen = wristScreen;
    }

    public boolean isSedentaryReminder() {
        return sedentaryReminder;
    }

    public void setSedentaryReminder(boolean sedentaryReminder) {
        this.sedentaryReminder = sedentaryReminder;
    }

    public boolean isDialCenter() {
        return dialCenter;
    }

    public void setDialCenter(boolean dialCenter) {
        this.dialCenter = dialCenter;
    }

    public boolean isWomenHealth() {
        return womenHealth;
    }

    public void setWomenHealth(boolean womenHealth) {
        this.womenHealth = womenHealth;
    }

    public boolean isOtherApp() {
        return otherApp;
    }

    public void setOtherApp(boolean otherApp) {
        this.otherApp = otherApp;
    }

    public boolean isSkype() {
        return skype;
    }

    public void setSkype(boolean skype) {
        this.skype = skype;
    }

    public boolean isViber() {
        return viber;
    }

    public void setViber(boolean viber) {
        this.viber = viber;
    }

    public boolean isNotDisturbMode() {
        return notDisturbMode;
    }

    public void setNotDisturbMode(boolean notDisturbMode) {
        this.notDisturbMode = notDisturbMode;
    }

    public boolean isSms() {
        return sms;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public boolean isWeightRecord() {
        return weightRecord;
    }

    public void setWeightRecord(boolean weightRecord) {
        this.weightRecord = weightRecord;
    }

    public boolean isSos() {
        return sos;
    }

    public void setSos(boolean sos) {
        this.sos = sos;
    }

    public boolean isAudioBluetooth() {
        return audioBluetooth;
    }

    public void setAudioBluetooth(boolean audioBluetooth) {
        this.audioBluetooth = audioBluetooth;
    }

    /**
     * Two instances are equal when their model strings match by content and every flag listed
     * below holds the same value in both; bluetoothName, imageSrc, fwVersion, chipSolution,
     * otaMode, sleepDataShowType, hourMode12, calorieGoal and the
     * deviceLanguage-to-bloodpressureCalibration block are ignored. A new flag only affects
     * equality once a term for it is added to this chain.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument returns false before the cast and before model is read.
        if (obj == null) {
            return false;
        }
        // Any non-null argument is cast straight to DeviceModel, so callers are expected to pass
        // only DeviceModel instances.
        DeviceModel otherModle = (DeviceModel) obj;
        // The terms are joined with &&, so evaluation stops at the first mismatch. Example: two
        // instances with model "A" and all flags equal except sos, true in one and false in the
        // other, return false at the sos term; if they instead differ only in fwVersion, every
        // term holds and the result is true.
        return model.equals(otherModle.model)
                && isWristScreenB() == otherModle.isWristScreenB()
                && isWristScreen() == otherModle.isWristScreen()
                && isSedentaryReminderB() == otherModle.isSedentaryReminderB()
                && isSedentaryReminder() == otherModle.isSedentaryReminder()
                && isWomenHealth() == otherModle.isWomenHealth()
                && isOtherApp() == otherModle.isOtherApp()
                && isDialCenter() == otherModle.isDialCenter()
                && isNotDisturbMode() == otherModle.isNotDisturbMode()
                && isSportModeAdapter() == otherModle.isSportModeAdapter()
                && isBloodoxygen() == otherModle.isBloodoxygen()
                && isBloodpressure() == otherModle.isBloodpressure()
                && isDeviceSetting() == otherModle.isDeviceSetting()
                && isSms() == otherModle.isSms()
                && isIncoming() == otherModle.isIncoming()
                && isEmail() == otherModle.isEmail()
                && isMessenger() == otherModle.isMessenger()
                && isSkype() == otherModle.isSkype()
                && isVk() == otherModle.isVk()
                && isLine() == otherModle.isLine()
                && isInstagram() == otherModle.isInstagram()
                && isLinkedin() == otherModle.isLinkedin()
                && isWhatsapp() == otherModle.isWhatsapp()
                && isTwitter() == otherModle.isTwitter()
                && isFacebook() == otherModle.isFacebook()
                && isQq() == otherModle.isQq()
                && isWechat() == otherModle.isWechat()
                && isEcg() == otherModle.isEcg()
                && isSleep() == otherModle.isSleep()
                && isHeart() == otherModle.isHeart()
                && isHeartRateIntervalAndWarning() == otherModle.isHeartRateIntervalAndWarning()
                && isAlarm() == otherModle.isAlarm()
                && isReset() == otherModle.isReset()
                && isPhoto() == otherModle.isPhoto()
                && isFindBracelet() == otherModle.isFindBracelet()
                && isTargetReachingReminder() == otherModle.isTargetReachingReminder()
                && isMessagerNotification() == otherModle.isMessagerNotification()
                && isMusic() == otherModle.isMusic()
                && isTemperature() == otherModle.isTemperature()
                && isWeatherForecast() == otherModle.isWeatherForecast()
                && isDrinkingWaterMode() == otherModle.isDrinkingWaterMode()
                && isSweepConnectionBracelet() == otherModle.isSweepConnectionBracelet()
                && isTelegram() == otherModle.isTelegram()
                && isViber() == otherModle.isViber()
                && isKakaotalk() == otherModle.isKakaotalk()
                && isWeightRecord() == otherModle.isWeightRecord()
                && isSos() == otherModle.isSos()
                && isAudioBluetooth() == otherModle.isAudioBluetooth()
                && isFamilyHealth() == otherModle.isFamilyHealth()
                && isWeatherForecastB() == otherModle.isWeatherForecastB()
                && isDialCenterA() == otherModle.isDialCenterA()
                && isScreenBrightness() == otherModle.isScreenBrightness()
                && isScreenShutdownTime() == otherModle.isScreenShutdownTime()
                && true;
    }

    /**
     * Same field as isKaKaoTalk; this spelling is the one equals calls.
     */
    public boolean isKakaotalk() {
        return kaKaoTalk;
    }

    /**
     * Writes kaKaoTalk, the field setKaKaoTalk also writes.
     */
    public void setKakaotalk(boolean kaotalk) {
        this.kaKaoTalk = kaotalk;
    }
}
