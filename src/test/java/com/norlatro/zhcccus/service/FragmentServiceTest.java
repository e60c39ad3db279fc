/*
 * Runs the Services tab as a signed-in student, from a cold launch through SplashActivity and
 * login to MainActivity. The first test reads the banner, the common-services grid, the season
 * cards and how far the whole page scrolls. The second changes the common services twice by long
 * press and the confirm dialog, then twice through the all-services list. Each change is checked
 * on screen and again against the server's list through often(). Every addition is removed again,
 * so the server ends as it began. texts flattens a view tree into its strings for order-sensitive
 * comparisons.
 */
package com.norlatro.zhcccus.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.fragment.FragmentFactory;
import com.norlatro.zhcccus.service.all_service.AllServiceActivity;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.SplashActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Services tab, the main screen's first tab: after the student signs in it shows the banner and the student's
 * common services, a tap on a season card opens that service, and the whole page scrolls to its last service group;
 * a long press adds a season service to the common ones and another removes it again; the list of all 生活服务 adds
 * it back by a tap on its 添加 and takes it away by a tap on 删除.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentServiceTest {

    @Test
    public void showsBannerAndCommonServicesAfterLogin() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity main = signIn(app);
            app.show(main);
            Banner banner = (Banner) main.findViewById(R.id.banner);
            // The banner's first child is its ViewPager; the adapter's page count is checked, not
            // the pages on screen.
            assertEquals("the two banner pictures", 2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
            // Order matters: the two common services, then the trailing add entry.
            assertEquals(Arrays.asList("课表查询", "成绩查询", "添加更多"), texts(main.findViewById(R.id.MyService)));
            assertEquals("开学季", ((TextView) main.findViewById(R.id.BaseService)).getText().toString());

            // each season card shows its own picture; a tap on the first (校园卡) opens that service's page
            RecyclerView season = (RecyclerView) main.findViewById(R.id.recommendService);
            // At least two cards must be laid out before the first is tapped.
            assertTrue(season.getChildCount() > 1);
            app.tap(season.getChildAt(0));
            // the service's link comes from the server first (a permission request of the system is no screen of the app)
            Intent opened = null;
            // Polls up to 50 times, 100 ms apart. An intent with no component, such as a system
            // permission request, is dropped and the next one is taken. If nothing usable comes,
            // the checks below fail.
            for (int i = 0; i < 50 && (opened == null || opened.getComponent() == null); i++) {
                app.run(100);
                opened = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
            }
            assertEquals("http://app.campus.example/web/card", opened.getStringExtra("url"));
            assertEquals("校园卡", opened.getStringExtra("name"));

            // the whole page scrolls: the last service group comes into view
            ViewGroup groups = (ViewGroup) main.findViewById(R.id.ServiceList);
            // getLocalVisibleRect returns false while no part of the view is shown, so the last
            // group must start out of view.
            View last = groups.getChildAt(groups.getChildCount() - 1);
            assertTrue("more than one service group", groups.getChildCount() > 1);
            assertFalse(last.getLocalVisibleRect(new Rect()));
            NestedScrollView page = (NestedScrollView) main.findViewById(R.id.ScrollView);
            // Scrolling by the content's full height overshoots, and NestedScrollView clamps to
            // its maximum scroll, so the page lands at the bottom.
            page.scrollTo(0, page.getChildAt(0).getHeight());
            app.run(300);
            assertTrue(last.getLocalVisibleRect(new Rect()));
            app.show(main);
        }
    }

    @Test
    public void longPressAddsSeasonServiceAndRemovesIt() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity main = signIn(app);
            RecyclerView season = (RecyclerView) main.findViewById(R.id.recommendService);
            RecyclerView common = (RecyclerView) main.findViewById(R.id.MyService);

            // the first season service is 校园卡 (a long press: AppRunner's finger only taps)
            season.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            confirm(app, main);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            // The new service goes before 添加更多, as the third of four entries.
            assertEquals(Arrays.asList("课表查询", "成绩查询", "校园卡", "添加更多"), texts(common));
            // The server's list must agree, not only the screen.
            assertTrue(often().contains("校园卡"));

            // Position 2 is the 校园卡 just added; its long press opens the same dialog, this time to
            // remove it.
            common.findViewHolderForAdapterPosition(2).itemView.performLongClick();
            confirm(app, main);
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList("课表查询", "成绩查询", "添加更多"), texts(common));
            assertFalse(often().contains("校园卡"));

            // all 生活服务: 校园卡's row offers 添加 again, and a tap on it adds it back
            Activity all = app.start(new Intent(MyApplication.getInstance(), AllServiceActivity.class)
                    .putExtra("type_id", 2).putExtra("title", "生活服务"));
            app.run(1500);
            app.show(all);
            RecyclerView rows = (RecyclerView) all.findViewById(R.id.rv_all_service);
            View card = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains("校园卡")) {
                    card = rows.getChildAt(i);
                }
            }
            // bt_is_add is the row's toggle; its text flips between 添加 and 删除 once the server has
            // answered.
            TextView add = (TextView) card.findViewById(R.id.bt_is_add);
            assertEquals("添加", add.getText().toString());
            app.tap(add);
            app.run(1500);
            assertEquals("删除", add.getText().toString());
            assertTrue(often().contains("校园卡"));
            // and 删除 takes it away again (the stand-in keeps its data for the next test)
            app.tap(add);
            app.run(1500);
            assertEquals("添加", add.getText().toString());
            assertFalse(often().contains("校园卡"));
            app.tap(all.findViewById(R.id.iv_all_service_back));
            assertTrue(all.isFinishing() || all.isDestroyed());
        }
    }

    /** From the launcher through the login screen as the student 2023010101 to the main screen. */
    private static Activity signIn(AppRunner app) throws Exception {
        // a fresh process on a device: no tab fragments kept from an earlier test in this JVM
        FragmentFactory.reset();
        // A launcher intent to SplashActivity, as tapping the app icon would send.
        app.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(MyApplication.getInstance(), SplashActivity.class.getName()));
        // The splash screen must hand over to the login screen.
        Activity login = app.follow(10000);
        ((EditText) login.findViewById(R.id.et_login_account)).setText("2023010101");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("stu123456");
        app.tap(login.findViewById(R.id.bt_login_go));
        Activity main = app.follow(15000);
        assertEquals(MainActivity.class, main.getClass());
        // Leaves time for the tab's server data, such as the banner and services, to arrive.
        app.run(2000);
        return main;
    }

    /** Presses "sure" on the confirm dialog and lets the request and the reload of the list finish. */
    private static void confirm(AppRunner app, Activity main) throws Exception {
        app.run(300);
        // The confirm dialog is a DialogFragment found by its tag, spelled dailog as the app adds
        // it; the cast needs main to be a FragmentActivity.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dailog");
        app.tap(dialog.getView().findViewById(R.id.sure));
        app.run(2000);
    }

    /**
     * Walks depth-first in child order, so the list follows layout order. A view that is neither a
     * TextView nor a ViewGroup adds nothing. EditText and Button count as TextViews.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The student's common services as the server now has them (a second request). */
    private static String often() throws Exception {
        // A plain HTTP GET for user 100101's common services, read fully as UTF-8; a failed
        // request throws and fails the test.
        try (InputStream in = new URL("http://app.campus.example/combfream/rest/service/getOftenByUserId/100101").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
