/*
 * Describes one media player entry by package name, display name and icon. Equality and hashing
 * both key on packageName alone, so two entries with the same package but a different name or icon
 * count as the same entry, and a HashSet keeps only one of them.
 */
package com.valvavia.android.model.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class MusicPlayData implements Serializable {
    private static final long serialVersionUID = 1L;
    // 包名
    public String packageName;
    // 名称
    public String playName;
    // 图标
    public Drawable playIcon;

    public String getPackageName() {
        return packageName;
    }

    public String getPlayName() {
        return playName;
    }

    public Drawable getPlayIcon() {
        return playIcon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlayName(String playName) {
        this.playName = playName;
    }

    public void setPlayIcon(Drawable playIcon) {
        this.playIcon = playIcon;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof MusicPlayData){
            MusicPlayData item = (MusicPlayData) o;
            // Example: two entries with packageName "x" but different icons return true here and
            // share the same hashCode.
            if(getPackageName().equals(item.getPackageName())){
                return true;
            }
        }
        // Falls back to identity. hashCode is overridden to stay consistent with this.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return packageName != null ? packageName.hashCode() : super.hashCode();
    }
}
