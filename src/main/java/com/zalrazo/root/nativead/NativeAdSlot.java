/*
 * Slot whose ad view Facebook's NativeAdView renders from the given type and attributes.
 */
package com.zalrazo.root.nativead;

import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

public final class NativeAdSlot extends AdSlot {
    public NativeAdView.Type adViewType;
    public NativeAdViewAttributes adViewAttributes;


    public NativeAdSlot(String facebookPlacementId) {
        super(facebookPlacementId);
    }
}
