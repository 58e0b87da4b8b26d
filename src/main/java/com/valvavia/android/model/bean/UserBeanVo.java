/*
 * Pairs a user with an avatar bitmap; both fields stay null until set.
 */
package com.valvavia.android.model.bean;

import android.graphics.Bitmap;

/**
 * 用于更新用户头像圆环，需将用户信息与头像图片
 * 封装好传递过去
 */
public class UserBeanVo {
    public UserBean userBean;
    public Bitmap headerBitmap;
}
