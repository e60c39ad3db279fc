/*
 * Every resource lookup goes through getResources, so forcing fontScale there keeps sp sizes at
 * their default.
 */
package com.norlatro.zhcccus.ui.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;

/**
 * 使用默认的字体大小：the app's layouts are laid out for font scale 1, so the system's font size setting
 * is not applied to its screens.
 */
public class DefaultResourceActivity extends AppCompatActivity {

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration config = new Configuration(res.getConfiguration());
            config.fontScale = 1.0f;
            // updateConfiguration changes the returned Resources in place, so later calls see 1.0
            // and skip this branch.
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
}
