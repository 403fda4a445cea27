/*
 * Mutable request passed through NativeAdLoader: target container, listener, Facebook placement,
 * Google fallback unit ("-1" meaning none), retry counter and ad height.
 */
package com.zalrazo.root.nativead;

import android.view.ViewGroup;

import com.facebook.ads.NativeAd;

import java.io.Serializable;

public class AdSlot implements Serializable {
    //容器
    public ViewGroup container;

    //回调
    public AdLoadListener loadListener;

    //facebook 广告id
    public String facebookPlacementId;
    public String googleUnitId = "-1";

    //尝试的次数
    public int retryCount = 0;

    //其他条件
    public int adHeight;
    NativeAd nativeAd;


    public AdSlot(String facebookPlacementId) {
        this.facebookPlacementId = facebookPlacementId;
    }
}
