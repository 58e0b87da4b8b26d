/*
 * Declares an empty class with no fields or methods.
 */
package com.valvavia.android.util;

public class UIAutoTest {
}
