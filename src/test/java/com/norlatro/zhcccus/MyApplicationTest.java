/*
 * Records every MessageEventBG flag posted on the default EventBus, in order, while one plain
 * Activity is driven through its lifecycle. The whole history is then compared as a string after
 * each step.
 */
package com.norlatro.zhcccus;

import android.app.Activity;

import com.norlatro.zhcccus.adapter.MessageEventBG;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import static org.junit.Assert.assertEquals;

/**
 * MainActivity drops the XMPP connection on MessageEventBG(true) and logs in again on MessageEventBG(false):
 * the app posts them when its last screen stops and when a screen comes back, but not for a trip to the
 * photo picker that a chat screen announces by setting isBackground beforehand.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private final List<Boolean> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEventBG event) {
        // Flags are kept in arrival order, so a missing, extra or swapped event shows in the
        // compared string.
        events.add(event.flag);
    }

    @Before
    public void register() {
        // isBackground is static, so it is reset before each test to keep a value left by an
        // earlier test in the same JVM from carrying over.
        MyApplication.isBackground = false;
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregistering stops this instance from receiving events that later tests post.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void backgroundAndForegroundAreAnnounced() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        assertEquals("[true]", events.toString());
        screen.restart().resume();
        assertEquals("[true, false]", events.toString());

        // 选图片：聊天界面先设置 isBackground，返回时(onActivityResult)清除
        MyApplication.isBackground = true;
        // With isBackground set, this stop posts nothing, so the history stays at two entries.
        screen.pause().stop();
        screen.restart();
        MyApplication.isBackground = false;
        // The flag is already cleared when the screen resumes, yet the check shows no second
        // false: the return from the picker is not announced either.
        screen.resume();
        assertEquals("[true, false]", events.toString());
    }
}
