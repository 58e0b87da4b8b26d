/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.valvavia.android.views;

public class DialogManager {
}
