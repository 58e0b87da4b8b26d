/*
 * Chooses one of three metrics: steps, calories or distance.
 */
package com.valvavia.android.model.bean;

import java.io.Serializable;

public enum DetailType implements Serializable {

    /**
     * 步数
     */
    STEP,

    /**
     * 卡路里
     */
    CAL,

    /**
     * 距离
     */
    DISTANCE,
}
