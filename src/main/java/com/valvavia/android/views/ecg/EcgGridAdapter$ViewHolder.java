/*
 * Has no members, and the private constructor blocks instantiation from outside.
 */
package com.valvavia.android.views.ecg;

public class EcgGridAdapter$ViewHolder {
    private EcgGridAdapter$ViewHolder() {
    }
}
