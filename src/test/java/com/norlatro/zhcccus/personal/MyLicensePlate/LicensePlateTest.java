/*
 * A UI run through AppRunner from CarQueryActivity to LicensePlateActivity and addLicensePlate,
 * with the user id saved beforehand. The plates list is read after each step. The province comes
 * from the latest popup window and is found by its text. Deleting a plate is confirmed in the
 * latest dialog. shown() reads the carNumber text of the attached rows, so every list assertion
 * reflects what the screen draws.
 */
package com.norlatro.zhcccus.personal.MyLicensePlate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student's plates, reached from 车辆查询 through its 我的: the seeded one is listed; adding 苏 + E12345 (province
 * picked from the server's list) lists it too; deleting it leaves the seeded one. Every control is tapped where the
 * screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicensePlateTest {

    @Test
    public void addedPlateIsListedThenDeleted() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // Saved before the first activity starts, so the screens use this user.
            LoginUtils.saveUserId(MyApplication.getInstance(), "100101");
            Activity query = app.start(new Intent(MyApplication.getInstance(), CarQueryActivity.class));
            // typing a number makes 查询 usable
            ((EditText) query.findViewById(R.id.carNumber)).setText("A12345");
            assertTrue(query.findViewById(R.id.lookup).isEnabled());
            app.show(query);
            app.tap(query.findViewById(R.id.titleRight));
            Activity plates = app.follow(2000);
            assertEquals(LicensePlateActivity.class, plates.getClass());
            app.run(1500);
            RecyclerView list = (RecyclerView) plates.findViewById(R.id.recyclerView);
            // The seeded plate is expected to show with its province, letter, a middle dot and its
            // digits.
            assertEquals(listOf("浙A·12345"), shown(list));

            app.tap(plates.findViewById(R.id.titleRight));
            Activity add = app.follow(2000);
            assertEquals(addLicensePlate.class, add.getClass());
            app.tap(add.findViewById(R.id.Province));
            app.run(1500);
            // The province list is a PopupWindow rather than a view of the activity, so it is
            // reached through the application's shadow.
            View popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
            app.tap(AppRunner.find(popup, "苏"));
            assertEquals("苏", ((TextView) add.findViewById(R.id.Province)).getText().toString());
            ((EditText) add.findViewById(R.id.carNumber)).setText("E12345");
            // Saving in addLicensePlate updates the same RecyclerView held from the plates screen,
            // so `list` is read again without being looked up anew.
            app.show(add);
            app.tap(add.findViewById(R.id.titleRight));
            app.run(2000);
            assertEquals(listOf("浙A·12345", "苏E·12345"), shown(list));
            app.show(plates);

            // the number sits on its plate's colour; the delete button shows
            View row = list.getChildAt(1);
            assertSame(row.findViewById(R.id.carNumberBackGrounp), row.findViewById(R.id.carNumber).getParent());
            ImageView delete = (ImageView) row.findViewById(R.id.delectCar);
            assertNotNull(delete.getDrawable());
            app.tap(delete);
            app.run(300);
            // Tapping delete opens a confirmation dialog; the plate is removed only after its sure
            // button is tapped.
            app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
            app.run(2000);
            assertEquals(listOf("浙A·12345"), shown(list));
        }
    }

    /**
     * Builds the expected list; List.equals compares element by element, so the type of list does
     * not matter.
     */
    private static List<String> listOf(String... s) {
        List<String> r = new ArrayList<>();
        for (String x : s) {
            r.add(x);
        }
        return r;
    }

    /** The plate numbers of the rows the list shows. */
    private static List<String> shown(RecyclerView list) {
        // Counts only child views the RecyclerView has laid out, so rows scrolled off screen would
        // be missing.
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            r.add(((TextView) list.getChildAt(i).findViewById(R.id.carNumber)).getText().toString());
        }
        return r;
    }
}
