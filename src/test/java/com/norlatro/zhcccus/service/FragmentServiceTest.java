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

/**
 * The Services tab, the main screen's first tab: after the student signs in it shows the banner and the student's
 * common services, and the whole page scrolls to its last service group; a long press adds a season service to the common ones and another removes it again.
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
            assertEquals("the two banner pictures", 2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
            assertEquals(Arrays.asList("课表查询", "成绩查询", "添加更多"), texts(main.findViewById(R.id.MyService)));
            assertEquals("开学季", ((TextView) main.findViewById(R.id.BaseService)).getText().toString());

            // the whole page scrolls: the last service group comes into view
            ViewGroup groups = (ViewGroup) main.findViewById(R.id.ServiceList);
            View last = groups.getChildAt(groups.getChildCount() - 1);
            assertTrue("more than one service group", groups.getChildCount() > 1);
            assertFalse(last.getLocalVisibleRect(new Rect()));
            NestedScrollView page = (NestedScrollView) main.findViewById(R.id.ScrollView);
            page.scrollTo(0, page.getChildAt(0).getHeight());
            app.run(300);
            assertTrue(last.getLocalVisibleRect(new Rect()));
        }
    }

    @Test
    public void longPressAddsSeasonServiceAndRemovesIt() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity main = signIn(app);
            RecyclerView season = (RecyclerView) main.findViewById(R.id.recommendService);
            RecyclerView common = (RecyclerView) main.findViewById(R.id.MyService);

            // the first season service is 校园卡
            season.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            confirm(app, main);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList("课表查询", "成绩查询", "校园卡", "添加更多"), texts(common));
            assertTrue(often().contains("校园卡"));

            common.findViewHolderForAdapterPosition(2).itemView.performLongClick();
            confirm(app, main);
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList("课表查询", "成绩查询", "添加更多"), texts(common));
            assertFalse(often().contains("校园卡"));
        }
    }

    /** From the launcher through the login screen as the student 2023010101 to the main screen. */
    private static Activity signIn(AppRunner app) throws Exception {
        // a fresh process on a device: no tab fragments kept from an earlier test in this JVM
        FragmentFactory.reset();
        app.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(MyApplication.getInstance(), SplashActivity.class.getName()));
        Activity login = app.follow(10000);
        ((EditText) login.findViewById(R.id.et_login_account)).setText("2023010101");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("stu123456");
        login.findViewById(R.id.bt_login_go).performClick();
        Activity main = app.follow(15000);
        assertEquals(MainActivity.class, main.getClass());
        app.run(2000);
        return main;
    }

    /** Presses "sure" on the confirm dialog and lets the request and the reload of the list finish. */
    private static void confirm(AppRunner app, Activity main) throws Exception {
        app.run(300);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dailog");
        dialog.getView().findViewById(R.id.sure).performClick();
        app.run(2000);
    }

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
        try (InputStream in = new URL("http://app.campus.example/combfream/rest/service/getOftenByUserId/100101").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
