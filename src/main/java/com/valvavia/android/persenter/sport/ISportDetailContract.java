/*
 * Declares an empty class with no members, state or behavior.
 */
package com.valvavia.android.persenter.sport;

public class ISportDetailContract {
}
