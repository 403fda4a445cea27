/*
 * Hosts a ResultFragment through BaseActivity's createFragment; launchers put the card list under
 * EXTRA_ENTITIES in the intent.
 */
package com.zalrazo.root.result;

import android.support.v4.app.Fragment;

import com.zalrazo.root.BaseActivity;

public class ResultActivity extends BaseActivity {

    /** The recommendations: an ArrayList of OpenUrlEntity. */
    public static final String EXTRA_ENTITIES = "entities";

    @Override
    protected Fragment createFragment() {
        return new ResultFragment();
    }
}
