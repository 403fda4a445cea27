/* Plain stand-in for Google's ad SDK NativeExpressAdView: no fill unless a test's own call puts an ad up. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves ads only from the static map that putUp fills, reporting on the main thread; unlike
 * Google's SDK, loadAd ignores its request and fetches nothing from the network.
 */
public class NativeExpressAdView extends FrameLayout {

    private static final Map<String, String> ads = new HashMap<String, String>();

    private String adUnitId;
    private AdListener listener;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    /** Puts up an ad, its text, for the unit. */
    public static void putUp(String adUnitId, String text) {
        ads.put(adUnitId, text);
    }

    public static void takeAllDown() {
        ads.clear();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize size) {
        setMinimumHeight(size.height);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final String text = ads.get(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (text == null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                TextView view = new TextView(getContext());
                view.setText(text);
                addView(view);
                listener.onAdLoaded();
            }
        });
    }
}
