/*
 * Abstract scanner with start and stop methods and a public scanning flag.
 */
package com.valvavia.android.twootablue.ibluz.device.blescan;

public abstract class BaseBleScanner {
  public boolean scanning;

  public abstract void startScan();

  public abstract void stopScan();
}
