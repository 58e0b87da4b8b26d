/*
 * Empty abstract base class that declares no members.
 */
package com.valvavia.android.twootablue.ibluz.device.edrscan;

public abstract class BaseEdrScanner {}
