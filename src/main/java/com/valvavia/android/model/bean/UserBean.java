/*
 * Holds one user's account, profile, preferences and bound device, and can be serialized and
 * cloned. Gson annotations rename a few fields. Body values default to 175 cm and 60 kg, with a 70
 * cm step length. setHeight and setGender recompute stepDistance from height with a factor that
 * depends on gender, so the step length follows whichever of them ran last unless setStepDistance
 * runs later. equals compares only birth date, gender, height, weight and name. clone returns a
 * shallow copy.
 */
package com.valvavia.android.model.bean;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class UserBean implements Serializable, Cloneable {


    /**
     * Gson reads and writes userId under the JSON key "mid". Likewise name, sex and avatar map to
     * userName, gender and headerUrl, and fields without the annotation use their own names.
     */
    @SerializedName("mid")
    private String userId;
    @SerializedName("name")
    private String userName;
    private String registerTime;
    private String pwd;
    private String account;
    private String birthday;
    @SerializedName("sex")
    private int gender=0;
    private int age=20;
    private int day=1;
    private int month=1;
    /**
     * year has no initializer, so it starts at 0, while day and month start at 1.
     */
    private int year;
    private int height=175;//身高，单位：厘米
    private float heightLb=108;//身高，单位：英尺
    private float weight=60;//体重，单位：千克
    private float weightLb=143;//体重，单位：磅
    private int weightSt;//体重，单位：英石
    private float weightTarger=0;//体重目标
    private float weightTargerLb=0;//体重目标
    /**
     * The default of 70 holds until setGender, setHeight or setStepDistance runs. Gson fills
     * fields directly without calling setters, so a step length read from JSON is kept as given.
     */
    private int stepDistance=70;//步长，单位：厘米
    private int familyUserType;//用户对于家人的可操作权限类型：0 - 管理员，1 - 成员 ，2 - 申请中，3 - 申请未通过
    private String email;//邮箱地址
    private String countryCode;//国家码
    private String sessionId;
    private String token;
    @SerializedName("avatar")
    private String headerUrl;//头像
    private String coverImage;//用户主页封面图
    private String lastUploadTime;//'最后更新时间'。
    private int language = -1;//语言
    private int unit = 0;//单位：0 - 公制，1 - 英制。
    /**
     * -1 is neither of the two modes listed here.
     */
    private int hourMode12 = -1;//小时模式：0 - 12小时，1 - 24小时。
    private int temperatureUnit = 0;//温度单位：0 - 摄氏度，1 - 华氏度
    private BLEDevice device;//用户设备绑定的信息
    private boolean emailVerified;
    private boolean firstLogin;
    private String openId;

    private List<MedalResult> medals;//勋章
    private List<SosInfo> sos;
    /**
     * Beans are equal when year, month, day, gender, height, weight and userName match. userId,
     * account, token and every other field are ignored, so two accounts with the same profile data
     * compare equal. Two null names match through Objects.equals, and the getClass check makes
     * instances of a subclass never equal to this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserBean that = (UserBean) o;
        return year == that.year &&
                month == that.month &&
                day == that.day &&
                gender == that.gender &&
                height == that.height &&
                weight == that.weight &&
                Objects.equals(userName, that.userName);
    }

    public String getAccount() {
        return account;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getDay() {
        return day;
    }

    public BLEDevice getDevice() {
        return device;
    }

    public String getEmail() {
        return email;
    }

    public int getFamilyUserType() {
        return familyUserType;
    }

    public int getGender() {
        return gender;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public int getHeight() {
        return height;
    }

    public float getHeightLb() {
        return heightLb;
    }

    public int getHourMode12() {
        return hourMode12;
    }

    public int getLanguage() {
        return language;
    }

    public String getLastUploadTime() {
        return lastUploadTime;
    }

    public List<MedalResult> getMedals() {
        return medals;
    }

    public int getMonth() {
        return month;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPwd() {
        return pwd;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<SosInfo> getSos() {
        return sos;
    }

    public int getStepDistance() {
        return stepDistance;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public String getToken() {
        return token;
    }

    public int getUnit() {
        return unit;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public float getWeight() {
        return weight;
    }

    public float getWeightLb() {
        return weightLb;
    }

    public int getWeightSt() {
        return weightSt;
    }

    public float getWeightTarger() {
        return weightTarger;
    }

    public float getWeightTargerLb() {
        return weightTargerLb;
    }

    public int getYear() {
        return year;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDevice(BLEDevice device) {
        this.device = device;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setFamilyUserType(int familyUserType) {
        this.familyUserType = familyUserType;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    /**
     * Step length is recomputed from the current height and the cast truncates. For example,
     * height 175 gives 0.416 × 175 = 72.8, stored as 72, or 0.414 × 175 = 72.45, also stored as
     * 72. Any value set through setStepDistance is overwritten.
     */
    public void setGender(int gender) {
        this.gender = gender;
        if (gender == 0) {
            stepDistance = (int) (0.416 * height);
        } else {
            stepDistance = (int) (0.414 * height);
        }
        // Writes the new step length to the Android debug log under a fixed tag.
        Log.d("FF4325","设置步长性别:"+stepDistance);

    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    /**
     * The same formula runs with the new height and the current gender. Setting gender then
     * height, or height then gender, therefore ends with the same stepDistance. For example, 180
     * cm with gender 0 gives 74.88, stored as 74. heightLb is not touched.
     */
    public void setHeight(int height) {
        this.height = height;

        if (gender == 0) {
            stepDistance = (int) (0.416 * height);
        } else {
            stepDistance = (int) (0.414 * height);
        }

        Log.d("FF4325","设置步长升高:"+stepDistance);
    }

    /**
     * heightLb is stored on its own, and nothing here keeps it in step with height; the weight
     * fields in pounds and stone work the same way.
     */
    public void setHeightLb(float heightLb) {
        this.heightLb = heightLb;
    }

    public void setHourMode12(int hourMode12) {
        this.hourMode12 = hourMode12;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLastUploadTime(String lastUploadTime) {
        this.lastUploadTime = lastUploadTime;
    }

    public void setMedals(List<MedalResult> medals) {
        this.medals = medals;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSos(List<SosInfo> sos) {
        this.sos = sos;
    }

    /**
     * This sets the step length directly, and a later setGender or setHeight replaces it.
     */
    public void setStepDistance(int stepDistance) {
        this.stepDistance = stepDistance;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }




    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWeightLb(float weightLb) {
        this.weightLb = weightLb;
    }

    public void setWeightSt(int weightSt) {
        this.weightSt = weightSt;
    }

    public void setWeightTarger(float weightTarger) {
        this.weightTarger = weightTarger;
    }

    public void setWeightTargerLb(float weightTargerLb) {
        this.weightTargerLb = weightTargerLb;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the medals and sos lists and the
     * device object with the original. The class implements Cloneable, so null is returned only if
     * super.clone throws.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (UserBean) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Only name, birth date, gender, height, account, weight, avatar URL and step length appear
     * here; pwd, token and sessionId are not included.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "userName='" + userName + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", gender=" + gender +
                ", height=" + height +
                ", account=" + account +
                ", weight=" + weight +
                ", headerUrl=" + headerUrl +
                ", stepDistance=" + stepDistance +
                '}';
    }
}
