/*
 * Drives NativeAdLoader with ads registered through NativeAd.putUp and NativeExpressAdView.putUp,
 * checking that Facebook is tried before Google and how a loaded ad reaches a list or a container.
 * takeAdsDown clears every registered ad after each test so none leak into the next. firstRow
 * builds a ResultActivity and returns the adapter's item 0, where ResultFragment inserts a loaded
 * ad; logged counts log entries under Logger.TAG whose text equals a message exactly.
 */
package com.zalrazo.root.nativead;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.facebook.ads.*;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zalrazo.root.R;
import com.zalrazo.root.result.ResultActivity;
import com.zalrazo.root.util.Logger;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @After
    public void takeAdsDown() {
        NativeAd.takeAllDown();
        NativeExpressAdView.takeAllDown();
    }

    private static Object firstRow() {
        ResultActivity activity = Robolectric.setupActivity(ResultActivity.class);
        ViewGroup frame = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container).getView();
        return ((ListView) frame.getChildAt(0)).getAdapter().getItem(0);
    }

    private static int logged(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            count += item.msg.equals(message) ? 1 : 0;
        }
        return count;
    }

    /**
     * load gives each slot a Google unit and a height, then idles the main looper so posted
     * callbacks run before the asserts.
     */
    private void load(AdSlot slot) {
        slot.googleUnitId = "express";
        slot.adHeight = 100;
        NativeAdLoader.getInstance(activity).load(slot);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void facebookAdIsBoundToTheTemplateAtTheTopOfTheList() {
        // Registered under the placement ResultFragment's slot asks for, so Facebook succeeds at
        // once.
        NativeAd.putUp("result_native", "Title", "Body", "Friends", "Install", "file:///none.png");
        View ad = (View) firstRow();
        assertEquals("Title", ((TextView) ad.findViewById(R.id.ad_title)).getText().toString());
        TextView action = (TextView) ad.findViewById(R.id.ad_call_to_action);
        assertEquals("Install", action.getText().toString());
        assertEquals(View.VISIBLE, action.getVisibility());
        // The AdChoices container must get exactly one child.
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.ad_choices)).getChildCount());
    }

    @Test
    public void googleAdComesAfterThreeFacebookRetries() {
        // No Facebook ad is registered for this placement, so four No fill entries (the first try
        // plus three retries) must precede the Google ad.
        NativeExpressAdView.putUp("result_native_express", "Google ad");
        assertTrue(firstRow() instanceof NativeExpressAdView);
        assertEquals(4, logged("facebook:No fill"));
    }

    @Test
    public void withNoAdAnywhereFailureComesAfterTheRetries() {
        final int[] failures = new int[1];
        // Nothing is registered for this placement or for the express unit that load sets, so both
        // networks fail.
        TemplateAdSlot slot = new TemplateAdSlot("none");
        slot.loadListener = new AdLoadListener() {
            @Override
            public void onAdFailed() {
                failures[0]++;
            }

            @Override
            public void onAdLoaded(View adView) {
            }
        };
        load(slot);
        // onAdFailed must fire once, after four google:3 entries.
        assertEquals(1, failures[0]);
        assertEquals(4, logged("google:3"));
    }

    @Test
    public void aContainerGetsTheRenderedAdWithAFadeIn() {
        NativeAd.putUp("native", "Rendered", "", "", "Open", "");
        NativeAdSlot slot = new NativeAdSlot("native");
        // The container starts GONE so the test can see the loader reveal it with one animation.
        slot.adViewType = NativeAdView.Type.HEIGHT_300;
        slot.container = new LinearLayout(activity);
        slot.container.setVisibility(View.GONE);
        load(slot);
        // The rendered view's text must join title and call to action with a newline.
        assertEquals("Rendered\nOpen", ((TextView) slot.container.getChildAt(0)).getText().toString());
        assertEquals(1, shadowOf(slot.container).getAnimations().size());
        assertEquals(View.VISIBLE, slot.container.getVisibility());
    }
}
