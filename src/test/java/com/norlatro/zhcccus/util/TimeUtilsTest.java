/*
 * Checks TimeUtils.getFriendlyTimeDesc on timestamps in seconds, taken relative to
 * TimeUtils.sk_time_current_time, against the exact strings the conversation list shows.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The time shown in the conversation list (messageAdapter) for a message's timeSend in seconds. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void friendlyTimeDesc() {
        Context context = RuntimeEnvironment.getApplication();
        long now = TimeUtils.sk_time_current_time();
        assertEquals("刚刚", TimeUtils.getFriendlyTimeDesc(context, now - 10));
        // 5 * 60 + 10 = 310 seconds ago, which is expected to read as five whole minutes.
        assertEquals("5分钟前", TimeUtils.getFriendlyTimeDesc(context, now - 5 * 60 - 10));

        // Yesterday's date at 12:30 local time; the seconds left over from now are not part of the
        // hour-and-minute display.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        yesterday.set(Calendar.MINUTE, 30);
        assertEquals("昨天 12:30", TimeUtils.getFriendlyTimeDesc(context, yesterday.getTimeInMillis() / 1000));

        Calendar old = Calendar.getInstance();
        // A date years back is shown as year-month-day only, with no time.
        old.set(2015, Calendar.MARCH, 8, 9, 0);
        assertEquals("2015-03-08", TimeUtils.getFriendlyTimeDesc(context, old.getTimeInMillis() / 1000));
    }
}
