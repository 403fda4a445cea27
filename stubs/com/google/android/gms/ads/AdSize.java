/* Plain stand-in for Google's ad SDK AdSize. */
package com.google.android.gms.ads;

public final class AdSize {

    public static final int FULL_WIDTH = -1;

    final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }
}
