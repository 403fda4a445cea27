/* Plain stand-in for the Facebook ad network's NativeAd: no fill unless a test's own call puts an ad up. */
package com.facebook.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class NativeAd implements Ad {

    private static final Map<String, String[]> ads = new HashMap<String, String[]>();

    private final String placementId;
    private AdListener listener;
    private String[] ad;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Puts up an ad for the placement: title, body, social context, call to action, icon URL. */
    public static void putUp(String placementId, String... ad) {
        ads.put(placementId, ad);
    }

    public static void takeAllDown() {
        ads.clear();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad = ads.get(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    listener.onAdLoaded(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public String getAdTitle() {
        return ad[0];
    }

    public String getAdBody() {
        return ad[1];
    }

    public String getAdSocialContext() {
        return ad[2];
    }

    public String getAdCallToAction() {
        return ad[3];
    }

    public String getAdIcon() {
        return ad[4];
    }

    /** Shows the image at a file or content URL. */
    public static void downloadAndDisplayImage(String iconUrl, ImageView view) {
        view.setImageURI(Uri.parse(iconUrl));
    }

    public void registerViewForInteraction(View view) {
    }
}
