/*
 * Loads a native ad for an AdSlot, trying the Facebook placement first and the Google unit as a
 * fallback. On a Facebook error, FacebookAdListener retries up to maxRetries times, counting in
 * the slot's own retryCount. After that it resets the count and switches to a Google express view
 * if the slot has a unit id and a positive height; otherwise it reports failure. On success the ad
 * view is built from the slot subtype, handed to the listener, added to the container with a
 * fade-in and registered for clicks. The single shared instance keeps the latest Context given to
 * getInstance, and the callbacks use it.
 */
package com.zalrazo.root.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zalrazo.root.R;
import com.zalrazo.root.util.Logger;

public final class NativeAdLoader {
    private static NativeAdLoader instance = new NativeAdLoader();
    /**
     * Overwritten by each getInstance call, so callbacks of an earlier load use whichever context
     * was passed last.
     */
    private static Context context;

    /**
     * Retries per network: with 3, a slot makes up to 4 Facebook attempts, then up to 4 Google
     * attempts.
     */
    private int maxRetries = 3;

    public static NativeAdLoader getInstance(Context ctx) {
        context = ctx;
        return instance;
    }


    public final void load(final AdSlot slot) {
        // Only the Facebook path starts here; a slot without a placement id is only logged and its
        // listener is never called, even if it has a Google unit.
        if (slot.facebookPlacementId != null && !slot.facebookPlacementId.equals("")) {
            loadFacebookAd(slot);
        } else {
            Logger.log("unit_id is null");
        }
    }

    public final void loadGoogleAd(final AdSlot slot) {
        Logger.log("start load google");
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdUnitId(slot.googleUnitId);
        // FULL_WIDTH spans the container and the height comes from the slot; the Facebook error
        // path reaches this only when adHeight is positive.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, slot.adHeight));

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (slot.loadListener != null) {
                    slot.loadListener.onAdLoaded(adView);
                }

                if (slot.container != null) {
                    // Only LinearLayout and RelativeLayout containers receive the view; other
                    // ViewGroups still get the fade-in and are made visible.
                    if(slot.container instanceof LinearLayout){
                        LinearLayout layout = (LinearLayout) slot.container;
                        layout.addView(adView);
                    }else if(slot.container instanceof RelativeLayout){
                        RelativeLayout layout = (RelativeLayout) slot.container;
                        layout.addView(adView);
                    }
                    slot.container.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_alpha);
                    slot.container.startAnimation(animation);
                    slot.container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.log("google:" + errorCode);
                // Google retries reuse slot.retryCount, which the Facebook error path set back to
                // zero before switching here.
                if (slot.retryCount < maxRetries) {
                    slot.retryCount++;
                    loadGoogleAd(slot);
                } else {
                    if (slot.loadListener != null) {
                        slot.loadListener.onAdFailed();
                    }
                }
            }
        });
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }


    private void loadFacebookAd(final AdSlot slot) {
        // The stored context must be an Activity, or this cast throws ClassCastException.
        Activity ctx = (Activity) context;
        NativeAd nativeAd = new NativeAd(ctx, slot.facebookPlacementId);
        // Kept on the slot so onAdLoaded can check that the loaded ad is this request's, and so
        // each retry replaces it.
        slot.nativeAd = nativeAd;
        nativeAd.setAdListener(new FacebookAdListener(slot));
        nativeAd.loadAd();
    }

    private final class FacebookAdListener implements com.facebook.ads.AdListener {
        private AdSlot slot;

        public FacebookAdListener(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Logger.log("facebook:"+adError.getErrorMessage());
            if (slot.retryCount < maxRetries) {
                slot.retryCount++;
                loadFacebookAd(slot);
            } else {
                // The fallback needs both a unit id other than the "-1" default and a positive
                // height for the AdSize.
                if (!slot.googleUnitId.equals("-1") && slot.adHeight > 0) {
                    slot.retryCount = 0;
                    loadGoogleAd(slot);
                } else {
                    Logger.log("gp par is error");
                    if(slot.loadListener != null) {
                        slot.loadListener.onAdFailed();
                    }
                }

            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Logger.log("fb par is succed");
            // An ad that is not the slot's current NativeAd is reported as a failure rather than
            // shown.
            if (ad != slot.nativeAd) {
                if (slot.loadListener != null) {
                    slot.loadListener.onAdFailed();
                }
            } else {
                View adView = null;
                // A plain AdSlot matches neither subtype, so adView stays null and the listener
                // gets onAdFailed.
                if (slot instanceof NativeAdSlot) {
                    NativeAdSlot nativeAdSlot = (NativeAdSlot) slot;
                    adView = NativeAdView.render(context, slot.nativeAd, nativeAdSlot.adViewType, nativeAdSlot.adViewAttributes);
                }

                if (slot instanceof TemplateAdSlot) {
                    TemplateAdSlot templateSlot = (TemplateAdSlot) slot;
                    adView = LayoutInflater.from(context).inflate(templateSlot.layoutId, null);
                }

                if (adView == null) {
                    if (slot.loadListener != null) {
                        slot.loadListener.onAdFailed();
                    }
                } else {
                    if (slot.loadListener != null) {
                        slot.loadListener.onAdLoaded(adView);
                    }

                    if (slot.container != null) {
                        if(slot.container instanceof LinearLayout){
                            LinearLayout layout = (LinearLayout) slot.container;
                            layout.addView(adView);
                        }else if(slot.container instanceof RelativeLayout){
                            RelativeLayout layout = (RelativeLayout) slot.container;
                            layout.addView(adView);
                        }
                        slot.container.clearAnimation();
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_alpha);
                        slot.container.startAnimation(animation);
                        slot.container.setVisibility(View.VISIBLE);
                    }

                    // Template slots are filled after the view is attached; with the default
                    // adChoicesViewId of -1 (View.NO_ID) findViewById finds nothing and no
                    // AdChoices view is added.
                    if (slot instanceof TemplateAdSlot) {
                        TemplateAdSlot templateSlot = (TemplateAdSlot) slot;
                        View adChoicesView = adView.findViewById(templateSlot.adChoicesViewId);
                        if (adChoicesView != null) {
                            if(adChoicesView instanceof LinearLayout){
                                LinearLayout layout = (LinearLayout) adChoicesView;
                                layout.addView(new AdChoicesView(context, templateSlot.nativeAd, true));
                            }else if(adChoicesView instanceof RelativeLayout){
                                RelativeLayout layout = (RelativeLayout) adChoicesView;
                                layout.addView(new AdChoicesView(context, templateSlot.nativeAd, true));
                            }
                        }

                        // viewIds and viewTypes are parallel arrays read at the same index, so
                        // viewIds must be at least as long as viewTypes. Type codes: 0 title, 1
                        // icon, 2 body, 3 media, 4 social context, 5 call-to-action button; other
                        // codes are skipped.
                        for (int i = 0; i < templateSlot.viewTypes.length; i++) {
                            int id = templateSlot.viewIds[i];
                            int type = templateSlot.viewTypes[i];

                            // Each id must resolve to a view of the class its type code casts to;
                            // an id that is not found gives null, which throws when cases 0 to 5
                            // use it.
                            View view = adView.findViewById(id);

                            switch (type) {
                                case 0:
                                    TextView titleTv = (TextView) view;
                                    titleTv.setText(templateSlot.nativeAd.getAdTitle());
                                    break;
                                case 1:
                                    ImageView adIcon = (ImageView) view;
                                    NativeAd.downloadAndDisplayImage(templateSlot.nativeAd.getAdIcon(), adIcon);
                                    break;
                                case 2:
                                    TextView bodyTv = (TextView) view;
                                    bodyTv.setText(templateSlot.nativeAd.getAdBody());
                                    break;
                                case 3:
                                    MediaView adMediaView = (MediaView) view;
                                    adMediaView.setAutoplay(true);
                                    adMediaView.setNativeAd(templateSlot.nativeAd);
                                    break;
                                case 4:
                                    TextView socialContextTv = (TextView) view;
                                    socialContextTv.setText(templateSlot.nativeAd.getAdSocialContext());
                                    break;
                                case 5:
                                    Button actionBtn = (Button) view;
                                    actionBtn.setText(templateSlot.nativeAd.getAdCallToAction());
                                    actionBtn.setVisibility(View.VISIBLE);
                                    Logger.log("action是..............."+templateSlot.nativeAd.getAdCallToAction());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    // Registers the whole ad view, so the Facebook SDK handles clicks anywhere on
                    // it.
                    slot.nativeAd.registerViewForInteraction(adView);
                }
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
        }
    }
}
