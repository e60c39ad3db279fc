/*
 * An Android screen that only inflates activity_subscribe_web when created; it holds no state.
 */
package com.norlatro.zhcccus.subscribe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norlatro.zhcccus.R;

public class subscribeWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come first, since Android throws if an activity's onCreate skips the
        // superclass call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_web);
    }
}
