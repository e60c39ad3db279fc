/*
 * Reaches a class group's details the way a student does: from 我的群聊 to the group's chat, and from
 * there through the chat's title icon. On the details screen it checks text, counts and the
 * laid-out geometry, so that clipped or overlapping views fail the test as well as wrong data. The
 * QR card is opened last after scrolling, and the shared close helper logs out and finishes every
 * screen the test opened.
 */
package com.norlatro.zhcccus.contact.tribe_details;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.my_tribe.ActivityMyTribe;
import com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.message.MucChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A group's details: a student taps his class group in 我的群聊, its chat opens, and the chat's title icon opens the
 * group's details: its name (once), its member count and its members (the owner, the student and a classmate) as
 * the IM server has them, the member row whole, the labelled notice and switches; the group card shows its QR code
 * at a readable size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityTribeDetailsTest {

    @Test
    public void showsGroupMembers() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // The shared signIn waits until the CoreService is logged in to XMPP, which the group
            // chat needs.
            MainActivity main = CreateTribeActivityTest.signIn(app, "2023010101", "stu123456");

            app.tap(main.findViewById(R.id.rb_tab_4));
            app.run(3000);
            app.tap(main.findViewById(R.id.tv_my_tribes));
            Activity tribes = app.follow(5000);
            assertEquals(ActivityMyTribe.class, tribes.getClass());
            app.run(2000);
            RecyclerView groups = tribes.findViewById(R.id.rv_my_tribes_list);
            View group = null;
            // Finds the group's row by its shown name; if several rows match, the last one is
            // used.
            for (int i = 0; i < groups.getChildCount(); i++) {
                TextView name = groups.getChildAt(i).findViewById(R.id.tv_my_tribes_name);
                if (name.getText().toString().equals("软件工程2301班")) {
                    group = groups.getChildAt(i);
                }
            }
            app.tap(group);
            Activity chat = app.follow(3000);
            assertEquals(MucChatActivity.class, chat.getClass());
            // The chat is keyed by the room's local jid, which the details screen then receives.
            assertEquals("se2301class", chat.getIntent().getStringExtra("userId"));
            app.run(1000);

            app.tap(chat.findViewById(R.id.aliwx_at_image));
            Activity details = app.follow(3000);
            assertEquals(ActivityTribeDetails.class, details.getClass());
            app.run(3000);
            List<String> texts = app.show(details);
            assertEquals("软件工程2301班", ((TextView) details.findViewById(R.id.tv_tribe_details_name)).getText().toString());
            // The name must appear exactly once among the shown texts, not only in the title view
            // checked above.
            assertEquals("the name shows once", 1, Collections.frequency(texts, "软件工程2301班"));
            assertTrue(texts.toString(), texts.contains("群公告") && texts.contains("班级群"));
            // The member count is shown in parentheses; three members gives "(3)".
            assertEquals("(3)", ((TextView) details.findViewById(R.id.tribe_number)).getText().toString());
            assertTrue(texts.toString(), texts.contains("刘洋") && texts.contains("李明") && texts.contains("王芳"));
            // The button reads as leave rather than disband, since this student does not own the
            // group.
            assertEquals("退出该群", ((TextView) details.findViewById(R.id.bt_disband_tribe)).getText().toString());
            RecyclerView members = details.findViewById(R.id.rv_tribe_member);
            View cell = members.getChildAt(0);
            // The first member cell's name must end within the cell, and the cell within the
            // strip, so neither is clipped.
            assertTrue(cell.findViewById(R.id.tv_tribe_member_name).getBottom() <= cell.getHeight()
                    && cell.getBottom() <= members.getHeight());
            assertTrue(texts.contains("置顶聊天") && texts.contains("消息免打扰"));
            View on = details.findViewById(R.id.on);
            View on1 = details.findViewById(R.id.on1);
            // The on view must have a height and end on screen at or above the top of on1, so the
            // two do not overlap.
            assertTrue(on.getHeight() > 0 && on.getLocationOnScreen()[1] + on.getHeight() <= on1.getLocationOnScreen()[1]);

            // the group card's button is at the end: scroll down to it
            View qr = details.findViewById(R.id.bt_tribe_details_qr);
            ((ScrollView) details.findViewById(R.id.scroll)).scrollTo(0, qr.getBottom());
            // A short run lets the scroll take effect before the tap.
            app.run(100);
            app.tap(qr);
            Activity card = app.follow(3000);
            app.run(2000);
            app.show(card);
            // The QR image must be at least 200 dp wide; at a density of 2 that is 400 px.
            float density = card.getResources().getDisplayMetrics().density;
            assertTrue(card.findViewById(R.id.iv_my_qr_code).getWidth() >= 200 * density);
            // Logs out first, then finishes the card, details, chat and group list, and finally
            // the main screen.
            CreateTribeActivityTest.close(app, main, details, card, chat, tribes);
        }
    }
}
