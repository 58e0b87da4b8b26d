/*
 * Decodes one ECG reply packet and posts it on the event bus: 801 with the current time, 804 with
 * parsed samples, heart rate and result, or 802 or 805 as bare codes, chosen by the subtype in
 * byte 4.
 */
package com.valvavia.android.util.ble;

import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.ui.ecg.bean.EcgData;
import com.valvavia.android.util.EventBusHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class EcgDataHandler {

    public void handlePacket(byte[] data) {
        // Only packets with first byte 0xA1 and byte 3 equal to 1 are handled; the mask makes 0xA1
        // compare as unsigned, since Java bytes are signed. Needs at least 5 bytes, and 19 for
        // subtype 2.
        if ((data[0] & 0xFF) != 0xA1 || data[3] != 1) {
            return;
        }
        switch (data[4]) {
            case 1:
                EventBusHelper.post(new BaseMessage<>(801, Calendar.getInstance()));
                break;
            case 2:
                List<Integer> samples = new ArrayList<>();
                // Reads six little-endian 2-byte samples: i takes 7, 9, 11, 13, 15 and 17, and
                // stops when i + 1 reaches 19.
                for (int i = 7; i + 1 < 19; i += 2) {
                    samples.add(ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(data, i, i + 2)));
                }
                EcgData ecgData = new EcgData();
                ecgData.setData(samples);
                // Byte 5 is read unsigned, 0 to 255, while byte 6 is stored as a signed byte.
                ecgData.setHr(ByteDataConvertUtil.toUnsignedInt(data[5]));
                ecgData.setResult(data[6]);
                EventBusHelper.post(new BaseMessage<>(804, ecgData));
                break;
            case 3:
                EventBusHelper.postCodeMessage(802);
                break;
            default:
                EventBusHelper.postCodeMessage(805);
        }
    }
}
