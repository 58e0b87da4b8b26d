/*
 * Declares an empty class with no members or behavior.
 */
package com.valvavia.android.app;

public class PhoneConstant {
}
