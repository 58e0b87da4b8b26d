/*
 * Chooses the scanner implementation by API level, using BleScannerApi21 from Lollipop onward and
 * BleScannerLegacy below it. Start and stop calls are passed straight to the chosen scanner.
 */
package ryws.g.qesr.b.qesr.blescan;

import android.content.Context;
import android.os.Build;

import com.valvavia.android.twootablue.ibluz.device.blescan.BaseBleScanner;

public class BleScannerHolder {

    public BaseBleScanner scanner = null;
    public BleScannerHolder(Context context, ScanListener listener){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            this.scanner = new BleScannerApi21(listener);
        }else{
            this.scanner = new BleScannerLegacy(context, listener);
        }
    }

    public void startScan(){
        this.scanner.startScan();
    }

    public void stopScan(){
        this.scanner.stopScan();
    }

}
