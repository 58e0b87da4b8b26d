/*
 * Represents a width:height ratio in lowest terms. The static factory reduces each pair by its
 * greatest common divisor and returns one shared instance per reduced pair, held in a two-level
 * sparse-array cache keyed by width, then height. Equality uses the exact width and height, while
 * ordering uses the float quotient. Ratios pass through a Parcel as two ints, which are reduced
 * and cached again when read back.
 */
package com.valvavia.android.views.camera;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;

public class AspectRatio implements Comparable<AspectRatio>, Parcelable {
    public final int width;
    public final int height;

    /**
     * Reducing first means 1920x1080 and 16x9 both become 16:9 and return the same cached object,
     * while a 0,0 pair makes gcd return 0 and the division throw ArithmeticException.
     */
    public static AspectRatio of(int width, int height) {
        int gcd = gcd(width, height);
        width /= gcd;
        height /= gcd;
        SparseArrayCompat<AspectRatio> arrayWidth = cache.get(width);
        if (arrayWidth == null) {
            AspectRatio ratio = new AspectRatio(width, height);
            arrayWidth = new SparseArrayCompat<>();
            arrayWidth.put(height, ratio);
            cache.put(width, arrayWidth);
            return ratio;
        } else {
            AspectRatio ratio = arrayWidth.get(height);
            if (null == ratio) {
                ratio = new AspectRatio(width, height);
                arrayWidth.put(height, ratio);
            }
            return ratio;
        }
    }

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Euclid's algorithm, for example gcd(1920,1080): 1920%1080=840, 1080%840=240, 840%240=120,
     * 240%120=0, giving 120.
     */
    public static int gcd(int x, int y) {
        while (y != 0) {
            int r = x % y;
            x = y;
            y = r;
        }
        return x;
    }

    public float getRatio() {
        return ((float) width) / height;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) obj;
            return this.width == ratio.width && this.height == ratio.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Rotating width by 16 bits before the XOR keeps swapped pairs apart, so 16:9 and 9:16
        // hash differently.
        return this.height ^ ((this.width << (Integer.SIZE / 2)) | (this.width >>> (Integer.SIZE / 2)));
    }

    @Override
    public int compareTo(AspectRatio ratio) {
        // Returns 1 only when this quotient is strictly larger, and 0 only on an exact width and
        // height match.
        if (equals(ratio)) {
            return 0;
        } else if (this.getRatio() - ratio.getRatio() > 0) {
            return 1;
        }
        return -1;
    }

    @Override
    public String toString() {
        return this.width + ":" + this.height;
    }

    public static final Parcelable.Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel source) {
            // Reads width then height, the order writeToParcel uses, and goes through of() so the
            // result is the cached instance.
            return AspectRatio.of(source.readInt(), source.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Static state shared by all callers of of(), filled lazily and never cleared.
     */
    public static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache = new SparseArrayCompat<>(16);

}
