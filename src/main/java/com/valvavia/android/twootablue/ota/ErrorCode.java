/*
 * Declares an empty public class with no fields or methods.
 */
package com.valvavia.android.twootablue.ota;

public class ErrorCode {}
