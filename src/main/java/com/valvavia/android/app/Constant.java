/*
 * Shared path constants; BASE_PATH and IMAGE_DIR are resolved once from external storage, while
 * UPDATE_DIR is a relative fragment.
 */
package com.valvavia.android.app;

import android.os.Environment;

public interface Constant {
    String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhihuiju";
    String UPDATE_DIR = "/update/";
    String IMAGE_DIR = BASE_PATH + "/image/";
}
