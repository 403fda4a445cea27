/*
 * Builds the result screen: the serialized entity list from the activity's intent becomes
 * RecommendationCards in a ListView whose ResultAdapter also serves as its scroll listener. A
 * TemplateAdSlot then describes the ad layout, the Facebook placement and the Google unit, and
 * NativeAdLoader loads it. On success the ad view is inserted at position 0 of the items list
 * given to the adapter and the adapter is notified, so the ad sits above the cards.
 */
package com.zalrazo.root.result;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalrazo.root.R;
import com.zalrazo.root.model.OpenUrlEntity;
import com.zalrazo.root.model.RecommendationCard;
import com.zalrazo.root.nativead.AdLoadListener;
import com.zalrazo.root.nativead.NativeAdLoader;
import com.zalrazo.root.nativead.TemplateAdSlot;

import java.util.ArrayList;
import java.util.List;

public class ResultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<Object> items = new ArrayList<Object>();
        ArrayList<OpenUrlEntity> entities = (ArrayList<OpenUrlEntity>) getActivity().getIntent()
                .getSerializableExtra(ResultActivity.EXTRA_ENTITIES);
        // A missing extra leaves items empty, so the list holds at most the ad.
        if (entities != null) {
            for (OpenUrlEntity entity : entities) {
                items.add(new RecommendationCard(entity));
            }
        }
        final ResultAdapter adapter = new ResultAdapter(items, getActivity());
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);

        TemplateAdSlot slot = new TemplateAdSlot(getString(R.string.facebook_placement_id));
        slot.googleUnitId = getString(R.string.google_unit_id);
        slot.adHeight = 250;
        slot.layoutId = R.layout.native_ad_template;
        slot.viewIds = new int[]{R.id.ad_title, R.id.ad_icon, R.id.ad_body, R.id.ad_media,
                R.id.ad_social_context, R.id.ad_call_to_action};
        slot.viewTypes = new int[]{0, 1, 2, 3, 4, 5};
        slot.adChoicesViewId = R.id.ad_choices;
        // onAdFailed is empty, so a failed load leaves only the cards.
        slot.loadListener = new AdLoadListener() {
            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdLoaded(View adView) {
                items.add(0, adView);
                adapter.notifyDataSetChanged();
            }
        };
        NativeAdLoader.getInstance(getActivity()).load(slot);
        return listView;
    }
}
