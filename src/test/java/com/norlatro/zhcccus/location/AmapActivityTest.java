package com.norlatro.zhcccus.location;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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
 * 吴强, who is far away). Turning sharing off again leads back to the turn-on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AmapActivityTest {

    @Test
    public void sharingOnShowsPeopleNearby() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MainActivity main = signIn(app, "2024020101", "stu445566");
            main.findViewById(R.id.rb_tab_4).performClick();
            app.run(3000);
            main.findViewById(R.id.tv_my_around).performClick();
            Activity open = app.follow(5000);
            assertEquals(openLocationActivity.class, open.getClass());
            open.findViewById(R.id.bt_open_location).performClick();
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

            map.findViewById(R.id.tv_amap_close).performClick();
            app.run(2000);
            assertTrue(map.isFinishing() || map.isDestroyed());
            main.findViewById(R.id.tv_my_around).performClick();
            assertEquals(openLocationActivity.class, app.follow(5000).getClass());
            close(app, main, open, map);
        }
    }
}
