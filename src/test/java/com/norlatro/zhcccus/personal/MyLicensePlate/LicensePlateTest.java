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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student's plates: the seeded one is listed; adding 苏 + E12345 (province picked from the server's list) lists
 * it too; deleting it leaves the seeded one.
 */
@RunWith(RobolectricTestRunner.class)
public class LicensePlateTest {

    @Test
    public void addedPlateIsListedThenDeleted() throws Exception {
        try (AppRunner app = new AppRunner()) {
            LoginUtils.saveUserId(MyApplication.getInstance(), "100101");
            Activity plates = app.start(new Intent(MyApplication.getInstance(), LicensePlateActivity.class));
            app.run(1500);
            RecyclerView list = (RecyclerView) plates.findViewById(R.id.recyclerView);
            assertEquals(listOf("浙A·12345"), shown(list));

            plates.findViewById(R.id.titleRight).performClick();
            Activity add = app.follow(2000);
            assertEquals(addLicensePlate.class, add.getClass());
            add.findViewById(R.id.Province).performClick();
            app.run(1500);
            View popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
            for (View v : texts(popup)) {
                if ("苏".equals(((TextView) v).getText().toString())) {
                    v.performClick();
                }
            }
            assertEquals("苏", ((TextView) add.findViewById(R.id.Province)).getText().toString());
            ((EditText) add.findViewById(R.id.carNumber)).setText("E12345");
            add.findViewById(R.id.titleRight).performClick();
            app.run(2000);
            assertEquals(listOf("浙A·12345", "苏E·12345"), shown(list));

            // the number sits on its plate's colour; the delete button shows
            View row = list.getChildAt(1);
            assertSame(row.findViewById(R.id.carNumberBackGrounp), row.findViewById(R.id.carNumber).getParent());
            ImageView delete = (ImageView) row.findViewById(R.id.delectCar);
            assertNotNull(delete.getDrawable());
            delete.performClick();
            app.run(500);
            ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
            app.run(2000);
            assertEquals(listOf("浙A·12345"), shown(list));
        }
    }

    private static List<String> listOf(String... s) {
        List<String> r = new ArrayList<>();
        for (String x : s) {
            r.add(x);
        }
        return r;
    }

    private static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            r.add(((TextView) list.getChildAt(i).findViewById(R.id.carNumber)).getText().toString());
        }
        return r;
    }

    private static List<View> texts(View v) {
        List<View> r = new ArrayList<>();
        if (v instanceof TextView) {
            r.add(v);
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                r.addAll(texts(g.getChildAt(i)));
            }
        }
        return r;
    }
}
