/*
 * Opens the QR group card directly with the group id the scanner would pass and checks what the
 * card shows. It then taps join and checks three outcomes: the chat screen opens, the group is
 * stored locally for the signed-in user, and the IM server lists him as a member. Sign-in, the raw
 * server request and teardown are the helpers imported from CreateTribeActivityTest.
 */
package com.norlatro.zhcccus.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.message.MucChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.close;
import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.get;
import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Joining a group by its QR code: a staff member who is not in the college's staff group opens it as the scanner
 * does for {ID:r0002,TYPE:1}, sees its name, member count and notice and taps 加入群组: he is a member on the IM server, the group is stored on
 * the phone and its chat opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRTribeDetailsActivityTest {

    @Test
    public void joinGroupFromItsCard() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MainActivity main = signIn(app, "T2004", "tea445566");
            // Only the tribeId extra is given, so the card must load its name, count and notice
            // itself; the run lets that finish.
            Activity card = app.start(new Intent(MyApplication.getInstance(), QRTribeDetailsActivity.class)
                    .putExtra("tribeId", "r0002"));
            app.run(2000);
            List<String> texts = app.show(card);
            assertEquals("计算机学院教工群", ((TextView) card.findViewById(R.id.tv_qr_tribe_details_name)).getText().toString());
            // the name, then its member count; the notice beside its word
            int at = texts.indexOf("计算机学院教工群");
            assertEquals(texts.toString(), "3人", texts.get(at + 1));
            assertTrue(texts.toString(), texts.indexOf("群公告") + 1 == texts.indexOf("学院通知"));

            app.tap(card.findViewById(R.id.bt_qr_join_tribe));
            Activity chat = app.follow(5000);
            assertEquals(MucChatActivity.class, chat.getClass());
            // The stored group is looked up by owner 200104 and room csdeptstaff.
            assertNotNull(FriendDao.getInstance().getFriend("200104", "csdeptstaff"));
            // Asks the IM server for the room's members with the current access token; the reply
            // must hold userId 200104.
            assertTrue(get("room/member/get?access_token=" + MyApplication.getInstance().mAccessToken
                    + "&roomId=r0002").contains("\"userId\":\"200104\""));
            // Hands the main, card and chat screens to the shared close helper.
            close(app, main, card, chat);
        }
    }
}
