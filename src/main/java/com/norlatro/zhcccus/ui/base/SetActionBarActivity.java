/*
 * Activity base that calls the overridable setActionBar hook right after the parent onCreate
 * finishes.
 */
package com.norlatro.zhcccus.ui.base;

import android.os.Bundle;

public class SetActionBarActivity extends DefaultResourceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();

    }

    protected void setActionBar() {
    }

}
