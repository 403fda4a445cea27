/* Plain stand-in for the Facebook ad network's NativeAdView: the ad's title and call to action. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(ad.getAdTitle());
        view.addView(title);
        Button action = new Button(context);
        action.setText(ad.getAdCallToAction());
        view.addView(action);
        return view;
    }
}
