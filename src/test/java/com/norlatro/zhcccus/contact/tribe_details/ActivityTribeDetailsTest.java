package com.norlatro.zhcccus.contact.tribe_details;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest;
import com.norlatro.zhcccus.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A group's details: a student opens the details of his class group (as the group chat's title icon does) and sees
 * its name, its member count and its members (the owner, the student and a classmate) as the IM server has them,
 * the member row whole and the labelled switches; the group card shows its QR code at a readable size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityTribeDetailsTest {

    @Test
    public void showsGroupMembers() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MainActivity main = CreateTribeActivityTest.signIn(app, "2023010101", "stu123456");

            Activity details = app.start(new Intent(MyApplication.getInstance(), ActivityTribeDetails.class)
                    .putExtra("userId", "se2301class"));
            app.run(3000);
            List<String> texts = app.show(details);
            assertEquals("软件工程2301班", ((TextView) details.findViewById(R.id.tv_tribe_details_name)).getText().toString());
            assertEquals("(3)", ((TextView) details.findViewById(R.id.tribe_number)).getText().toString());
            assertTrue(texts.toString(), texts.contains("刘洋") && texts.contains("李明") && texts.contains("王芳"));
            assertEquals("退出该群", ((TextView) details.findViewById(R.id.bt_disband_tribe)).getText().toString());
            RecyclerView members = details.findViewById(R.id.rv_tribe_member);
            View cell = members.getChildAt(0);
            assertTrue(cell.findViewById(R.id.tv_tribe_member_name).getBottom() <= cell.getHeight()
                    && cell.getBottom() <= members.getHeight());
            assertTrue(texts.contains("置顶聊天") && texts.contains("消息免打扰"));
            View on = details.findViewById(R.id.on);
            View on1 = details.findViewById(R.id.on1);
            assertTrue(on.getHeight() > 0 && on.getLocationOnScreen()[1] + on.getHeight() <= on1.getLocationOnScreen()[1]);

            details.findViewById(R.id.bt_tribe_details_qr).performClick();
            Activity card = app.follow(3000);
            app.run(2000);
            app.show(card);
            float density = card.getResources().getDisplayMetrics().density;
            assertTrue(card.findViewById(R.id.iv_my_qr_code).getWidth() >= 200 * density);
            CreateTribeActivityTest.close(app, main, details, card);
        }
    }
}
