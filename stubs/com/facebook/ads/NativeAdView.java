/* Plain stand-in for the Facebook ad network's NativeAdView: the ad's title and call to action. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
        TextView view = new TextView(context);
        view.setText(ad.getAdTitle() + "\n" + ad.getAdCallToAction());
        return view;
    }
}
