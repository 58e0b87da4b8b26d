/*
 * Declares no members, so instances carry nothing beyond their type.
 */
package com.valvavia.android.model.net;

public class CanceStravalAuthBean {
}
