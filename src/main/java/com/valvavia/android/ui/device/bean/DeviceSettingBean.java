/*
 * Pairs a display text with an int type code; the full constructor fills both, while the empty one
 * leaves the text null and the type 0 for the setters to fill.
 */
package com.valvavia.android.ui.device.bean;

public class DeviceSettingBean {

    private String textView;
    private int type;

    public String getTextView() {
        return textView;
    }

    public int getType() {
        return type;
    }

    public void setTextView(String textView) {
        this.textView = textView;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DeviceSettingBean(String textView, int type) {
        this.textView = textView;
        this.type = type;
    }

    public DeviceSettingBean() {
    }
}
