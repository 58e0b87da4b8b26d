/*
 * Declares an empty public class that has no fields or methods.
 */
package com.valvavia.android.util;

public class GetPublicKey {
}
