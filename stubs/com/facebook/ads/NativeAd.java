/*
 * Plain stand-in for the Facebook ad network's NativeAd. There is no network: a load fills only
 * when a test's own call to putUp has put an ad up for the placement, else it answers "No fill".
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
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
    public static synchronized void putUp(String placementId, String... ad) {
        ads.put(placementId, ad);
    }

    public static synchronized void takeAllDown() {
        ads.clear();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        synchronized (NativeAd.class) {
            ad = ads.get(placementId);
        }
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

    public static void downloadAndDisplayImage(final String iconUrl, final ImageView view) {
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(iconUrl).openStream();
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(NativeAd.this);
            }
        });
    }
}
