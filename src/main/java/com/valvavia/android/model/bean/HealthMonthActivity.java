/*
 * Groups a list of HealthActivity records under a month label string. Both fields start null, and
 * the setter stores the list reference as given, so later changes the caller makes to that list
 * show through here.
 */
package com.valvavia.android.model.bean;

import com.valvavia.android.greendao.bean.HealthActivity;

import java.io.Serializable;
import java.util.List;

public class HealthMonthActivity implements Serializable {
    private String stMonth;
    private List<HealthActivity> healthActivities;

    public List<HealthActivity> getHealthActivities() {
        return healthActivities;
    }

    public String getStMonth() {
        return stMonth;
    }

    public void setHealthActivities(List<HealthActivity> healthActivities) {
        this.healthActivities = healthActivities;
    }

    public void setStMonth(String stMonth) {
        this.stMonth = stMonth;
    }
}
