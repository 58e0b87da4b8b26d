/*
 * An empty public class with no fields or methods.
 */
package com.valvavia.android.util.image;

public class BitmapTranslater {
}
