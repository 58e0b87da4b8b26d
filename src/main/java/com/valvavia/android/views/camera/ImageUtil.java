package com.valvavia.android.views.camera;

/**
 * desc   : 图像帮助类
 */
public class ImageUtil {

}
