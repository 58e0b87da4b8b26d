/*
 * Set of seven boolean flags, one for each kind of health data, each exposed through an is/set
 * pair with no checks. A FamilyPermisson made with new starts with every flag false, while the
 * block comment below shows the shape with every flag true. It is Serializable and is the type
 * that FamilyBean holds, so the flags travel with a serialized FamilyBean.
 */
package com.valvavia.android.model.bean;

import java.io.Serializable;

public class FamilyPermisson implements Serializable {

    /**
     * heartRate : true
     * bloodPressure : true
     * bloodOxygen : true
     * temperature : true
     * step : true
     * sport : true
     * sleep : true
     */

    private boolean heartRate;
    private boolean bloodPressure;
    private boolean bloodOxygen;
    private boolean temperature;
    /**
     * step and sport are separate flags, so granting one does not grant the other.
     */
    private boolean step;
    private boolean sport;
    private boolean sleep;

    /**
     * Boolean getters use the is prefix, so JavaBeans-style tools see the property as heartRate.
     */
    public boolean isHeartRate() {
        return heartRate;
    }

    public void setHeartRate(boolean heartRate) {
        this.heartRate = heartRate;
    }

    public boolean isBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(boolean bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public boolean isBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(boolean bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public boolean isTemperature() {
        return temperature;
    }

    public void setTemperature(boolean temperature) {
        this.temperature = temperature;
    }

    public boolean isStep() {
        return step;
    }

    public void setStep(boolean step) {
        this.step = step;
    }

    public boolean isSport() {
        return sport;
    }

    public void setSport(boolean sport) {
        this.sport = sport;
    }

    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }
}
