/*
 * Callback that reports whether a slot ended with an ad view or gave up.
 */
package com.zalrazo.root.nativead;

import android.view.View;

public interface AdLoadListener {
    void onAdFailed();

    void onAdLoaded(View adView);
}
