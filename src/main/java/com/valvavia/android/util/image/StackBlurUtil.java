package com.valvavia.android.util.image;

/**
 * 堆栈模糊
 */
public class StackBlurUtil {
}
