/*
 * Each test launches the app from its launcher entry, signs in, and opens the alumni tab through
 * openCircle. It then walks the screens, checking both what is drawn and, through direct
 * AlumnihttpHelper calls, what the server now holds. Every test owns one AppRunner in
 * try-with-resources, so it is closed even when an assertion fails. The main field is the only
 * state shared with the @After sign-out. The helpers work on live views: feed finds a label tab's
 * list, row scrolls a list to a text, tapIn scrolls before tapping, and texts gathers every
 * TextView's text under a view.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.Fragment.fragmentForwarder;
import com.norlatro.zhcccus.AlumniCircle.Fragment.fragment_comment;
import com.norlatro.zhcccus.AlumniCircle.Fragment.labelFragment;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniGetUser;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoRequstBean;
import com.norlatro.zhcccus.AlumniCircle.bean.commentBody;
import com.norlatro.zhcccus.AlumniCircle.bean.commentListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.infoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.speackBody;
import com.norlatro.zhcccus.AlumniCircle.bean.zanListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanListBody;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.fragment.FragmentFactory;
import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.SplashActivity;
import com.norlatro.zhcccus.ui.message.ChatActivity;
import com.norlatro.zhcccus.view.ChatBottomView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alumni circle (tab 3) against the stand-in server's alumni API, signed in as the student 100101 (明明), who has
 * joined the circle: the posts of a label, a new post with a label and a place, a like and a comment on the details
 * screen. Rows, tabs and buttons are tapped as a finger does (AppRunner.tap), so a 0 px or hidden control fails.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class AlumniCircleTest {

    /**
     * These posts are expected to exist before any test runs, since no test creates them. Rows are
     * found by exact TextView text, so each string must match the server's post exactly.
     */
    private static final String SAKURA = "图书馆前的樱花开了，周末一起去拍照吧！";
    private static final String COURSE = "软件工程课程设计的选题已发布，请各组周五前确认。";
    private static final String BIKE = "出一辆九成新的自行车，价格面议。";

    /**
     * A field rather than a local so signOut can reach it after a failed assertion. JUnit makes a
     * new instance for every test, so it stays null when openCircle throws before returning.
     */
    private MainActivity main;

    /** Signs out of the IM server as the app does, so the next test's sign-in does not replace this connection. */
    @After
    public void signOut() {
        // main is null when sign-in failed; the service check covers a screen whose core service
        // was never set.
        if (main != null && main.mCoreService != null) {
            main.mCoreService.logout();
        }
    }

    @Test
    public void circleListsThePostsOfALabel() throws Exception {
        try (AppRunner app = new AppRunner()) {
            main = openCircle(app);
            // the feed takes the tab's whole height, from under the label tabs to the bottom bar
            RecyclerView all = feed(main, "def");
            TabLayout tabs = main.findViewById(R.id.tabLayout);
            // The feed must start exactly at the tabs' bottom edge. Example: tabs at y 200 with
            // height 48 require the list at y 248.
            assertEquals(top(tabs) + tabs.getHeight(), top(all));
            View tabContent = main.findViewById(R.id.main_content);
            // The bottoms of the feed and of the tab content must match, so no gap or overlap is
            // left above the bottom bar.
            assertEquals(top(tabContent) + tabContent.getHeight(), top(all) + all.getHeight());
            View sakura = row(app, all, SAKURA);
            assertNotNull(sakura);

            // a picture of a post opens the picture viewer, whose button saves it
            RecyclerView pictures = sakura.findViewById(R.id.recyclerView);
            // The first cell of the post's picture grid is scrolled fully into view, then tapped.
            tapIn(app, all, pictures.getChildAt(0));
            // app.follow hands back the activity that the tap started, and its class is checked
            // next.
            Activity viewer = app.follow(3000);
            assertEquals(seePictureActivity.class, viewer.getClass());
            app.run(1000);
            app.show(viewer);
            app.tap(viewer.findViewById(R.id.download));
            // Only the toast text is checked; the download itself is not awaited.
            assertEquals("正在下载图片！", ShadowToast.getTextOfLatestToast());
            // The viewer is closed and time is run so the main screen is in front again before the
            // tabs are tapped.
            viewer.finish();
            app.run(500);

            // Checking the title first makes sure index 2 really is the label tab whose list is
            // read below as "T02".
            assertEquals("学习交流", tabs.getTabAt(2).getText().toString());
            app.tap(tab(main, 2));
            app.run(3000);
            app.show(main);
            // texts only sees attached rows, so both checks concern the rows currently laid out,
            // not the whole list.
            List<String> shown = texts(feed(main, "T02"));
            assertTrue(shown.toString(), shown.contains(COURSE));
            assertFalse(shown.contains(SAKURA));
        }
    }

    @Test
    public void newPostWithALabelAndAPlaceShowsInTheList() throws Exception {
        try (AppRunner app = new AppRunner()) {
            main = openCircle(app);
            // The right title icon on the circle tab opens the compose screen.
            app.tap(main.findViewById(R.id.iv_title_right));
            Activity send = app.follow(3000);
            assertEquals(sendInfoActivity.class, send.getClass());
            ((EditText) send.findViewById(R.id.content)).setText("周六篮球场三对三，来人！");

            app.tap(send.findViewById(R.id.label));
            Activity labels = app.follow(3000);
            assertEquals(addLabelActivity.class, labels.getClass());
            app.run(2000);
            app.show(labels);
            RecyclerView rows = labels.findViewById(R.id.recyclerView);
            // Only attached rows are scanned, and there is no break, so every attached row named
            // 二手交易 gets its radio tapped. If none is attached, the assertion after closing fails.
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if ("二手交易".equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                    app.tap(row.findViewById(R.id.radio));
                }
            }
            // The left title button closes the label screen; the chosen label then shows in the
            // compose screen's label field.
            app.tap(labels.findViewById(R.id.titleLeft));
            app.run(500);
            assertEquals("二手交易", ((TextView) send.findViewById(R.id.label)).getText().toString());

            // the place: the places near the device, then the search screen finds the canteen
            app.tap(send.findViewById(R.id.location));
            Activity places = app.follow(3000);
            assertEquals(addLocationActivity.class, places.getClass());
            app.run(2000);
            app.show(places);
            assertTrue(((RecyclerView) places.findViewById(R.id.recyclerView)).getChildCount() > 0);
            // 刷新 finds the same places again instead of adding them a second time
            int placeCount = ((RecyclerView) places.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
            app.tap(places.findViewById(R.id.titleRight));
            app.run(2000);
            assertEquals(placeCount, ((RecyclerView) places.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            app.tap(places.findViewById(R.id.search_text));
            Activity search = app.follow(3000);
            assertEquals(searchLocationActivity.class, search.getClass());
            ((EditText) search.findViewById(R.id.loacation)).setText("食堂");
            // No search button is tapped: typing the text alone must start the search, which gets
            // time to answer here.
            app.run(2000);
            app.show(search);
            RecyclerView found = search.findViewById(R.id.recyclerView);
            // The first result is expected to be the canteen, and tapping its item picks it.
            View canteen = found.getChildAt(0);
            assertEquals("学生第一食堂", ((TextView) canteen.findViewById(R.id.name)).getText().toString());
            app.tap(canteen.findViewById(R.id.item));
            app.run(500);
            // Picking a result closes both the search and the nearby-places screens, handing the
            // name back to the compose screen.
            assertTrue(search.isFinishing());
            assertTrue(places.isFinishing());
            assertEquals("学生第一食堂", ((TextView) send.findViewById(R.id.location)).getText().toString());
            app.show(send);

            // The right title button sends the post; the compose screen closing is taken as
            // success.
            app.tap(send.findViewById(R.id.titleRight));
            app.run(3000);
            assertTrue(send.isFinishing());
            app.show(main);
            View mine = row(app, feed(main, "def"), "周六篮球场三对三，来人！");
            assertNotNull(mine);
            // 删除 is expected only because this is the signed-in student's own post.
            assertTrue(texts(mine).toString(), texts(mine).containsAll(Arrays.asList("二手交易", "学生第一食堂", "删除")));

            alumniInfoRequstBean query = new alumniInfoRequstBean();
            query.setUserId("100101");
            query.setTypeId("T03");
            query.setPage(1);
            query.setPageSize(20);
            // Read straight from the server with typeId T03, the label this test expects for 二手交易.
            // Index 0 being the new post also requires the newest post to come first.
            List<alumniInfoBean> labelled = AlumnihttpHelper.getInstance().getAlumniInfo(query).execute().body().getResult();
            assertEquals("周六篮球场三对三，来人！", labelled.get(0).getSPEAK_CONTENT());
            assertEquals("明明", labelled.get(0).getSPEAK_NICKNAME());
            assertEquals("学生第一食堂", labelled.get(0).getADDRESS());

            // 明明 deletes it on its details: the screen says so and leads to his info centre
            tapIn(app, feed(main, "def"), mine.findViewById(R.id.nickName));
            Activity details = app.follow(3000);
            assertEquals(commentDetailsActivity.class, details.getClass());
            app.run(2000);
            // Deleting on the details screen opens a confirm dialog fragment tagged "dailog",
            // which is looked up after time has run so it is attached.
            app.tap(details.findViewById(R.id.deleteInfo));
            app.run(500);
            app.tap(((AppCompatActivity) details).getSupportFragmentManager().findFragmentByTag("dailog").getView()
                    .findViewById(R.id.sure));
            app.run(2000);
            app.show(details);
            // The deleted post's details screen stays open and says so instead of closing.
            assertTrue(texts(details.getWindow().getDecorView()).contains("动态已删除"));
            app.tap(details.findViewById(R.id.Enter));
            // The Enter button on the deleted post leads to the info centre.
            assertEquals(infoCenterActivity.class, app.follow(3000).getClass());
            // Back on the feed, no row carries the deleted text any more.
            assertNull(AppRunner.find(feed(main, "def"), "周六篮球场三对三，来人！"));
        }
    }

    @Test
    public void likeAndCommentOnThePostDetails() throws Exception {
        try (AppRunner app = new AppRunner()) {
            main = openCircle(app);
            View row = row(app, feed(main, "def"), SAKURA);
            assertNotNull(row);
            // a tap on the row (here on the author's name) opens the post's details
            tapIn(app, feed(main, "def"), row.findViewById(R.id.nickName));
            Activity details = app.follow(3000);
            assertEquals(commentDetailsActivity.class, details.getClass());
            app.run(2000);
            TextView favor = details.findViewById(R.id.favor);
            // The post already has one like before the tap; one tap by the signed-in student makes
            // it 2.
            assertEquals("1", favor.getText().toString());

            app.tap(favor);
            app.run(1500);
            assertEquals("2", favor.getText().toString());

            ChatBottomView bottom = details.findViewById(R.id.chatBottomView);
            bottom.getmChatEdit().setText("我也去！");
            // Sends the comment through the bottom input bar, as the chat screen does.
            app.tap(bottom.getmSendBtn());
            app.run(2000);
            app.show(details);
            // 2 means the one existing comment plus this new one.
            assertEquals("2", ((TextView) details.findViewById(R.id.comment)).getText().toString());
            assertTrue(texts(details.getWindow().getDecorView()).contains("我也去！"));

            // S1001 is this post's id; forwardAPostWithAReason asserts the same id when opening
            // the original. The like list must include the signed-in student's user id.
            List<zanListBean> likes = AlumnihttpHelper.getInstance()
                    .getZanList(new zanListBody("S1001", "100101", "P-01", 1, 20)).execute().body().getResult();
            List<String> likers = new ArrayList<>();
            for (zanListBean like : likes) {
                likers.add(like.getPRAISE_USER());
            }
            assertTrue(likers.contains("100101"));
            commentBody query = new commentBody();
            query.setSpeakId("S1001");
            query.setUserId("100101");
            query.setPageIndex(1);
            query.setPageSize(10);
            List<commentListBean> comments = AlumnihttpHelper.getInstance().getCommentList(query).execute().body().getResult();
            // The new comment is expected last, so comments come oldest first, unlike posts.
            assertEquals("我也去！", comments.get(comments.size() - 1).getCOMMENT_CONTENT());
        }
    }

    @Test
    public void replyToACommentAndDeleteOwnReplyAndComment() throws Exception {
        try (AppRunner app = new AppRunner()) {
            main = openCircle(app);
            tapIn(app, feed(main, "def"), row(app, feed(main, "def"), BIKE).findViewById(R.id.nickName));
            Activity details = app.follow(3000);
            app.run(2000);
            TextView count = details.findViewById(R.id.comment);
            // The BIKE post starts with 2 comments.
            assertEquals("2", count.getText().toString());
            View comments = fragment(details, fragment_comment.class).getView();
            // Tapping another user's comment turns the input into a reply to that user, which the
            // hint shows.
            app.tap(AppRunner.find(comments, "还在吗？多少钱？"));
            ChatBottomView bottom = details.findViewById(R.id.chatBottomView);
            assertEquals("回复 芳草地", bottom.getmChatEdit().getHint().toString());
            bottom.getmChatEdit().setText("三百元，可小刀。");
            app.tap(bottom.getmSendBtn());
            app.run(2000);
            // The reply counts as a comment, so the total rises from 2 to 3.
            assertEquals("3", count.getText().toString());
            // A reply is shown as "<replier> 回复 <target>: <text>".
            assertNotNull(AppRunner.find(comments, "明明 回复 芳草地: 三百元，可小刀。"));

            // 芳草地 finds the reply under her comment
            commentBody query = new commentBody();
            // Asked as user 100102, who wrote the first comment; the reply comes back nested in
            // that comment's reply data.
            query.setSpeakId("S1003");
            query.setUserId("100102");
            query.setPageIndex(1);
            query.setPageSize(10);
            commentListBean hers = AlumnihttpHelper.getInstance().getCommentList(query).execute().body().getResult().get(0);
            assertEquals("还在吗？多少钱？", hers.getCOMMENT_CONTENT());
            assertEquals("三百元，可小刀。", hers.getReplyData().get(0).getCONTENT());

            // 明明 deletes his reply, then his own comment
            app.tap(AppRunner.find(comments, "明明 回复 芳草地: 三百元，可小刀。"));
            // Tapping an item the signed-in student wrote offers to delete it through a dialog
            // tagged "delete".
            confirmDelete(app, details);
            // The student's own comment on this post.
            app.tap(AppRunner.find(comments, "九成新，可小刀。"));
            confirmDelete(app, details);
            app.show(details);
            assertNull(AppRunner.find(comments, "明明 回复 芳草地: 三百元，可小刀。"));
            assertNull(AppRunner.find(comments, "九成新，可小刀。"));
            // The same query, as user 100102: one comment is left, and its reply count is back to
            // 0.
            List<commentListBean> left = AlumnihttpHelper.getInstance().getCommentList(query).execute().body().getResult();
            assertEquals(1, left.size());
            assertEquals(0, left.get(0).getREPLY_NUM());
        }
    }

    @Test
    public void forwardAPostWithAReason() throws Exception {
        try (AppRunner app = new AppRunner()) {
            main = openCircle(app);
            // The forward button opens the same compose screen used for new posts; the typed text
            // becomes the reason.
            tapIn(app, feed(main, "def"), row(app, feed(main, "def"), SAKURA).findViewById(R.id.forwarder));
            Activity send = app.follow(3000);
            assertEquals(sendInfoActivity.class, send.getClass());
            ((EditText) send.findViewById(R.id.content)).setText("一起去拍樱花！");
            app.tap(send.findViewById(R.id.titleRight));
            app.run(3000);
            assertTrue(send.isFinishing());
            View forward = row(app, feed(main, "def"), "一起去拍樱花！");
            // The forward shows the original as "<author>：<text>" with a full-width colon.
            assertTrue(texts(forward).toString(), texts(forward).contains("芳草地：" + SAKURA));

            // a tap on the forwarded block opens the original, which lists 明明 among the forwarders, as 芳草地 sees it too
            tapIn(app, feed(main, "def"), forward.findViewById(R.id.forwardContent));
            Activity original = app.follow(3000);
            // Tapping the quoted block opens the original, S1001, not the forward.
            assertEquals("S1001", ((commentDetailsActivity) original).getSpeakId());
            app.run(2000);
            // Tab index 2 on the details screen lists the forwarders.
            app.tap(tab(original, 2));
            app.run(1000);
            app.show(original);
            View forwarders = fragment(original, fragmentForwarder.class).getView();
            assertTrue(texts(forwarders).toString(), texts(forwarders).contains("明明"));
            // The left title button closes the details screen.
            app.tap(original.findViewById(R.id.titleLeft));
            app.run(500);
            assertTrue(original.isFinishing());

            // the forward's own details: nobody has forwarded it; its forwarded block leads to the original too
            tapIn(app, feed(main, "def"), forward.findViewById(R.id.nickName));
            // Tapping the author's name opens the forward's own details, not the original.
            Activity mine = app.follow(3000);
            app.run(2000);
            app.tap(tab(mine, 2));
            app.run(1000);
            app.show(mine);
            // 暂无数据 is the empty text of the forwarders tab.
            assertTrue(texts(mine.getWindow().getDecorView()).contains("暂无数据"));
            // The forward's quoted block on its own details screen leads to S1001 as well.
            app.tap(mine.findViewById(R.id.forwardContent));
            Activity again = app.follow(3000);
            assertEquals("S1001", ((commentDetailsActivity) again).getSpeakId());
            // A post id with no post, S0000, is expected to answer status 1004, while a successful
            // send answers 1000 in postsDeletedInTheInfoCentreLeaveTheCircle.
            assertEquals(1004, AlumnihttpHelper.getInstance().getForwarder(new speackBody("S0000")).execute().body().getStatus());
        }
    }

    @Test
    public void editOwnProfileAndFollowListFromTheInfoCentre() throws Exception {
        try (AppRunner app = new AppRunner()) {
            main = openCircle(app);
            // BIKE is the signed-in student's own post, so its avatar opens that student's info
            // centre. Row 0 of that list is the profile header.
            tapIn(app, feed(main, "def"), row(app, feed(main, "def"), BIKE).findViewById(R.id.headPortrait));
            Activity info = app.follow(3000);
            assertEquals(infoCenterActivity.class, info.getClass());
            app.run(2000);
            RecyclerView list = info.findViewById(R.id.recyclerView);
            app.tap(list.getChildAt(0).findViewById(R.id.nickName));
            Activity edit = app.follow(3000);
            assertEquals(setUserInfoActivty.class, edit.getClass());
            app.show(edit);
            // the avatar row offers the album or the camera
            shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
            // With the camera permission already granted, tapping the avatar shows a chooser; its
            // first item must be the album entry.
            app.tap(edit.findViewById(R.id.headPortrait));
            android.support.v7.app.AlertDialog pick = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(pick.isShowing());
            assertEquals("从相册选一张图片", pick.getListView().getAdapter().getItem(0));
            // The chooser is closed without a choice; only the signature is edited.
            pick.dismiss();
            EditText sign = edit.findViewById(R.id.sign);
            // The signature already on the server before the edit.
            assertEquals("代码改变世界", sign.getText().toString());
            sign.setText("骑车去上课");
            // The right title button saves; the edit screen closing is taken as success.
            app.tap(edit.findViewById(R.id.titleRight));
            app.run(2000);
            assertTrue(edit.isFinishing());
            app.show(info);
            // The header row in the info centre shows the new signature without a manual refresh.
            assertNotNull(AppRunner.find(list.getChildAt(0), "骑车去上课"));
            // 芳草地 sees it on 明明's page
            infoBean seen = AlumnihttpHelper.getInstance().getInfo(new alumniGetUser("100101", "100102")).execute().body().getResult();
            // The first id is the profile read and the second the viewer, so user 100102 sees the
            // new signature.
            assertEquals("骑车去上课", seen.getSignature());

            // 关注: the one 明明 follows, whose row opens her info centre
            app.tap(list.getChildAt(0).findViewById(R.id.followLayout));
            Activity follows = app.follow(3000);
            assertEquals(followActivity.class, follows.getClass());
            app.run(2000);
            app.show(follows);
            // The title carries the count of users followed, here 1.
            assertEquals("我关注的（1）", ((TextView) follows.findViewById(R.id.title)).getText().toString());
            View her = ((RecyclerView) follows.findViewById(R.id.recyclerView)).getChildAt(0);
            // Rows of users already followed offer 取消关注 (unfollow).
            assertEquals("取消关注", ((TextView) her.findViewById(R.id.status)).getText().toString());
            app.tap(her.findViewById(R.id.item));
            Activity hers = app.follow(3000);
            assertEquals(infoCenterActivity.class, hers.getClass());
            // The row passes the followed user's id to the info centre as the "userId" extra.
            assertEquals("100102", hers.getIntent().getStringExtra("userId"));
            // The left title button closes the follow list.
            app.tap(follows.findViewById(R.id.titleLeft));
            app.run(500);
            assertTrue(follows.isFinishing());
        }
    }

    @Test
    public void postsDeletedInTheInfoCentreLeaveTheCircle() throws Exception {
        // Before the app starts, two text-only posts are created for user 100101 with no picture
        // parts; each must answer status 1000.
        for (String text : Arrays.asList("旧书转让", "求拼车回家")) {
            Map<String, RequestBody> post = new HashMap<>();
            post.put("userId", RequestBody.create(MediaType.parse("text/plain"), "100101"));
            post.put("content", RequestBody.create(MediaType.parse("text/plain"), text));
            assertEquals(1000, AlumnihttpHelper.getInstance().sendDynamic(post, new ArrayList<MultipartBody.Part>())
                    .execute().body().getStatus());
        }
        try (AppRunner app = new AppRunner()) {
            main = openCircle(app);
            tapIn(app, feed(main, "def"), row(app, feed(main, "def"), BIKE).findViewById(R.id.headPortrait));
            Activity info = app.follow(3000);
            app.run(2000);
            RecyclerView list = info.findViewById(R.id.recyclerView);
            // the lower post first, then the upper one
            boolean bookLower = list.getChildAdapterPosition(row(app, list, "旧书转让"))
                    > list.getChildAdapterPosition(row(app, list, "求拼车回家"));
            for (String text : bookLower ? Arrays.asList("旧书转让", "求拼车回家") : Arrays.asList("求拼车回家", "旧书转让")) {
                // The row is looked up again for each deletion, so its position after the previous
                // deletion does not matter.
                app.tap(row(app, list, text).findViewById(R.id.deleteInfo));
                app.run(500);
                // The post-delete confirm dialog uses the tag "dailog", unlike the "delete" tag
                // used for comments.
                app.tap(((AppCompatActivity) info).getSupportFragmentManager().findFragmentByTag("dailog").getView()
                        .findViewById(R.id.sure));
                app.run(2000);
            }
            // Going back to the circle must leave both deleted posts out of its feed.
            app.tap(info.findViewById(R.id.titleLeft));
            app.run(1000);
            List<String> shown = new ArrayList<>();
            RecyclerView all = feed(main, "def");
            // shown follows this list's order, not the feed's, so the assertion checks only which
            // posts remain, not their order.
            for (String text : Arrays.asList("旧书转让", "求拼车回家", SAKURA, COURSE, BIKE)) {
                if (row(app, all, text) != null) shown.add(text);
            }
            assertEquals(Arrays.asList(SAKURA, COURSE, BIKE), shown);
        }
    }

    @Test
    public void anotherUsersInfoCentreOffersFollowAndChat() throws Exception {
        try (AppRunner app = new AppRunner()) {
            main = openCircle(app);
            tapIn(app, feed(main, "def"), row(app, feed(main, "def"), SAKURA).findViewById(R.id.headPortrait));
            Activity info = app.follow(3000);
            assertEquals(infoCenterActivity.class, info.getClass());
            app.run(2000);
            app.show(info);
            // The title bar must sit at the very top of its parent.
            assertEquals(0, info.findViewById(R.id.titleBar).getTop());
            // User 100102 is already followed, so the button offers to unfollow.
            assertEquals("取消关注", ((TextView) info.findViewById(R.id.followStatus)).getText().toString());
            TextView chat = info.findViewById(R.id.chat);
            assertEquals("发消息", chat.getText().toString());
            app.tap(chat);
            // The chat button opens the chat screen with that user.
            Activity talk = app.follow(5000);
            assertEquals(ChatActivity.class, talk.getClass());
        }
    }

    @Test
    public void messageCentreListsWhatOthersDidAndClearsTheBadge() throws Exception {
        try (AppRunner app = new AppRunner()) {
            main = openCircle(app);
            TextView badge = main.findViewById(R.id.messageNum);
            // The badge starts at 3 unread items.
            assertEquals("3", badge.getText().toString());
            app.tap(main.findViewById(R.id.iv_title_left));
            Activity centre = app.follow(3000);
            assertEquals(MessageCenterActivity.class, centre.getClass());
            app.run(2000);
            app.show(centre);
            // The title must end at or above the tab bar's top, so the two do not overlap.
            assertTrue(centre.findViewById(R.id.title).getBottom() <= centre.findViewById(R.id.tabLayout).getTop());
            List<String> shown = texts(centre.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("芳草地 评论了你", "还在吗？多少钱？",
                    "芳草地 赞了你的动态", BIKE, "有需要的同学看过来", "明明: " + BIKE)));

            // a comment's row opens the post it is on
            app.tap(AppRunner.find(centre.getWindow().getDecorView(), "还在吗？多少钱？"));
            // A comment's row opens the post it was written on, S1003, which is the BIKE post.
            Activity commented = app.follow(3000);
            assertEquals("S1003", ((commentDetailsActivity) commented).getSpeakId());
            app.run(2000);
            app.show(commented);
            // The left title button closes the post and returns to the message centre.
            app.tap(commented.findViewById(R.id.titleLeft));
            app.run(500);
            // a forward's row (under 转发) opens the forward
            app.tap(tab(centre, 2));
            // Tab index 2 of the message centre lists forwards.
            app.run(1000);
            app.show(centre);
            app.tap(AppRunner.find(centre.getWindow().getDecorView(), "有需要的同学看过来"));
            Activity forward = app.follow(3000);
            // The forward's row opens the forward itself, S1004.
            assertEquals("S1004", ((commentDetailsActivity) forward).getSpeakId());
            forward.finish();
            app.run(500);

            // Leaving the message centre must hide the badge on the circle tab.
            app.tap(centre.findViewById(R.id.titleLeft));
            app.run(2000);
            assertEquals(View.GONE, badge.getVisibility());
        }
    }

    /**
     * Waits before the lookup so the dialog fragment is attached, then waits after the tap for the
     * server to answer.
     */
    private static void confirmDelete(AppRunner app, Activity screen) throws Exception {
        app.run(500);
        app.tap(((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("delete").getView()
                .findViewById(R.id.sure));
        app.run(2000);
    }

    /**
     * Returns the first fragment of the given type among the activity's own fragments, ignoring
     * nested child fragments. Fails the test if there is none.
     */
    private static Fragment fragment(Activity screen, Class<? extends Fragment> type) {
        for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The tab at index of the screen's tab bar (tabLayout), as a finger finds it. */
    private static View tab(Activity screen, int index) {
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // TabLayout keeps its tab views inside its one child strip, so this returns the tab view
        // itself, the spot a finger would hit.
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(index);
    }

    /** The view's top on its window. */
    private static int top(View view) {
        int[] at = new int[2];
        // getLocationInWindow fills x and y, so index 1 is the top.
        view.getLocationInWindow(at);
        return at[1];
    }

    /** Scrolls the list until the view (in one of its rows) is whole on screen, then taps it as a finger does. */
    private static void tapIn(AppRunner app, RecyclerView list, View view) throws Exception {
        // Example: list at top 100 with height 600, view at top 750 with height 80. Then above is
        // 650 and below is 130, so the list scrolls down by 130. A view at top 60 gives above -40,
        // so the list scrolls up by 40.
        int above = top(view) - top(list);
        int below = above + view.getHeight() - list.getHeight();
        if (above < 0 || below > 0) {
            // For a view taller than the list, min picks the smaller move, which aligns its top
            // with the list's top.
            list.scrollBy(0, above < 0 ? above : Math.min(above, below));
            // Time runs after scrolling so layout settles before the tap lands.
            app.run(300);
        }
        app.tap(view);
    }

    /** Signs in as 明明 and opens the alumni tab. */
    private static MainActivity openCircle(AppRunner app) throws Exception {
        // a fresh process: no tab fragments kept from an earlier run
        FragmentFactory.reset();
        // Starting through the launcher intent follows the same path as a home-screen launch:
        // splash screen, then login.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(MyApplication.getInstance(), SplashActivity.class.getName());
        app.start(launcher);
        Activity login = app.follow(10000);
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.et_login_account)).setText("2023010101");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("stu123456");
        // A successful login must lead to MainActivity.
        app.tap(login.findViewById(R.id.bt_login_go));
        MainActivity main = (MainActivity) app.follow(15000);
        assertNotNull(main);
        // rb_tab_3 is the alumni circle tab; time runs after the tap so the feeds load before
        // anything is read.
        app.tap(main.findViewById(R.id.rb_tab_3));
        app.run(4000);
        app.show(main);
        return main;
    }

    /** The list of the label tab with the given type ("def" for all). */
    private static RecyclerView feed(MainActivity main, String type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only labelFragments carry a "type" argument, so getArguments is read only after the
            // instanceof check.
            if (f instanceof labelFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no label tab " + type);
    }

    /** The row of the list that shows the text, scrolling down to it; null if none does. */
    private static View row(AppRunner app, RecyclerView list, String text) throws Exception {
        // Each adapter position is scrolled into view in turn, and every attached row is checked,
        // not only the one at that position. Matching is by a whole TextView's text, not a
        // substring, and the first matching attached row wins.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            // Time runs so the scroll takes effect before children are read.
            app.run(300);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * A depth-first walk that also counts TextView subclasses such as EditText and Button.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Visibility is not checked, so text in hidden views is collected too.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
