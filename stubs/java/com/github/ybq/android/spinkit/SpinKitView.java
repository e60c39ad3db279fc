// Stand-in for SpinKit (com.github.ybq.android.spinkit), written for this project from its callers: a spinning
// "loading" indicator shown while a picture loads and hidden with setVisibility(GONE) when it is ready. It is an
// indeterminate ProgressBar in the platform's circular style.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        // Draws the platform spinner, and SpinKit's own style and colour attributes are ignored,
        // unlike SpinKit, which draws the chosen animation.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
