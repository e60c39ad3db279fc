/*
 * A UI run of people nearby through AppRunner. It signs in with CreateTribeActivityTest.signIn and
 * follows the Contacts tab to openLocationActivity and on to AmapActivity. Pins are found by
 * drawing the map view into a bitmap and searching for the pin colour, then pressed with raw touch
 * events at window coordinates. Native graphics mode is needed so that drawing produces real
 * pixels. close() finishes the activities the test opened.
 */
package com.norlatro.zhcccus.location;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.PeopleAround.openLocationActivity;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.close;
import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * People nearby: a student who does not share her position taps 附近的人 on the Contacts tab, turns sharing on and
 * sees on the map the people who share a position near the device's (王芳 and 孙丽; not 周敏, who does not share, nor
 * 吴强, who is far away); a tap on a row or on a pin's info window opens that person's profile. Turning sharing off
 * again leads back to the turn-on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AmapActivityTest {

    /**
     * Names are compared as a set because the row order can change between runs.
     */
    @Test
    public void sharingOnShowsPeopleNearby() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MainActivity main = signIn(app, "2024020101", "stu445566");
            app.tap(main.findViewById(R.id.rb_tab_4));
            app.run(3000);
            // a student's Contacts tab: title, search box, 附近的人, 我的班级, 我的老师, 我的群聊, then her friends
            app.show(main);
            app.tap(main.findViewById(R.id.tv_my_around));
            // follow waits up to 5000 ms for the activity the tap started.
            Activity open = app.follow(5000);
            assertEquals(openLocationActivity.class, open.getClass());
            app.tap(open.findViewById(R.id.bt_open_location));
            Activity map = app.follow(5000);
            assertEquals(AmapActivity.class, map.getClass());
            app.run(3000);
            app.show(map);
            RecyclerView list = map.findViewById(R.id.rv_around);
            // the others' sign-ins in this run move them to the device's position: their order may change
            Set<String> names = new HashSet<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_around_name)).getText().toString());
            }
            assertEquals(new HashSet<>(Arrays.asList("王芳", "孙丽")), names);

            // a tap on a row opens that person's profile
            String name = ((TextView) list.getChildAt(0).findViewById(R.id.tv_around_name)).getText().toString();
            app.tap(list.getChildAt(0));
            Activity profile = app.follow(5000);
            app.run(3000);
            assertEquals(name, ((TextView) profile.findViewById(R.id.tv_contact_details_name)).getText().toString());
            // Finishing the profile brings the map back to the front for the pin step.
            profile.finish();

            // a finger on a red pin of the map opens its info window; a tap on the window opens that person's profile
            View mapView = map.findViewById(R.id.map_view);
            // The scan goes row by row from the top left and stops at the first pixel exactly
            // equal to the pin colour; both loops end once pinX is set.
            Bitmap drawn = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
            mapView.draw(new Canvas(drawn));
            int pinX = -1, pinY = -1;
            for (int y = 0; y < drawn.getHeight() && pinX < 0; y++) {
                for (int x = 0; x < drawn.getWidth() && pinX < 0; x++) {
                    if (drawn.getPixel(x, y) == Color.rgb(0xE8, 0x4A, 0x3C)) {
                        pinX = x;
                        pinY = y;
                    }
                }
            }
            int[] at = new int[2];
            // Adds the map's offset in the window to the bitmap coordinates, because the root view
            // dispatches touches in window coordinates.
            mapView.getLocationInWindow(at);
            // the top of the pin's head: its middle is 8 dp lower
            tapAt(mapView.getRootView(), at[0] + pinX, at[1] + pinY + 8 * mapView.getResources().getDisplayMetrics().density);
            app.run(500);
            app.show(map);
            View window = map.findViewById(R.id.info_window);
            String shown = ((TextView) window.findViewById(R.id.tv_name)).getText().toString();
            app.tap(window);
            profile = app.follow(5000);
            app.run(3000);
            assertEquals(shown, ((TextView) profile.findViewById(R.id.tv_contact_details_name)).getText().toString());
            profile.finish();

            // Closing the map with sharing turned off must finish it, so 附近的人 leads to the turn-on
            // screen again.
            app.tap(map.findViewById(R.id.tv_amap_close));
            app.run(2000);
            assertTrue(map.isFinishing() || map.isDestroyed());
            app.tap(main.findViewById(R.id.tv_my_around));
            assertEquals(openLocationActivity.class, app.follow(5000).getClass());
            close(app, main, open, map);
        }
    }

    /** A finger's down and up at a point of the window (the map's pins are drawn, not views). */
    private static void tapAt(View root, float x, float y) {
        // Down and up share the same point and down time and come 80 ms apart, so the views see a
        // single tap.
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
    }
}
