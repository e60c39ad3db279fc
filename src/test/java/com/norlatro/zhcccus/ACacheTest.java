/*
 * Checks that ACache values put through an activity context can be read from a cache obtained from
 * the application instance. An empty string reads back as empty rather than null, a key never put
 * reads as null, and clear removes what was put.
 */
package com.norlatro.zhcccus;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The alumni screens hand lists to each other through ACache ("changeList", "deleteList"): what one screen
 * puts, another instance reads; login clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void valuesPassBetweenInstancesUntilCleared() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ACache.get(screen).put("changeList", "[{\"SPEAK_ID\":\"7\",\"CONTENT\":\"周末打球\"}]");
        ACache.get(screen).put("deleteList", "");

        ACache other = ACache.get(MyApplication.getInstance());
        assertEquals("[{\"SPEAK_ID\":\"7\",\"CONTENT\":\"周末打球\"}]", other.getAsString("changeList"));
        assertEquals("", other.getAsString("deleteList"));
        assertNull(other.getAsString("never-put"));

        // Clearing through the activity context also empties what the application-context cache
        // returns.
        ACache.get(screen).clear();
        assertNull(ACache.get(MyApplication.getInstance()).getAsString("changeList"));
    }
}
