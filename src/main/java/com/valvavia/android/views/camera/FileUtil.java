/*
 * Declares an empty class in the camera package, with no members.
 */
package com.valvavia.android.views.camera;

public class FileUtil {
}
