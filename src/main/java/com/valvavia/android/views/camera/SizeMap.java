/*
 * Holds one public map from AspectRatio keys to sorted-set values, created empty.
 */
package com.valvavia.android.views.camera;

import androidx.collection.ArrayMap;

import java.util.SortedSet;

public class SizeMap {

    public final ArrayMap<AspectRatio, SortedSet<?>> ratios = new ArrayMap<AspectRatio, SortedSet<?>>();

    public SizeMap() {
    }

}
