package com.zalrazo.root.result;

import android.support.v4.app.Fragment;

import com.zalrazo.root.BaseActivity;

public class ResultActivity extends BaseActivity {

    /** An ArrayList of OpenUrlEntity: the recommendations that the list shows. */
    public static final String EXTRA_ENTITIES = "entities";

    @Override
    protected Fragment createFragment() {
        return new ResultFragment();
    }
}
