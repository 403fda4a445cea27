/*
 * A Button whose text shows loadingText alone or with a percent: with loadingText Downloading,
 * setProgress(50) shows Downloading 50%. running is only stored here, and without setLoadingText
 * the text reads null.
 */
package com.zalrazo.root.view.iml;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SubmitProcessButton extends Button {

    public boolean running;
    private String loadingText;

    public SubmitProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsRunning(boolean running) {
        this.running = running;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void showLoading() {
        setText(loadingText);
    }

    public void setProgress(int percent) {
        setText(loadingText + " " + percent + "%");
    }
}
