/*
 * Drives the personal-info screens end to end through AppRunner against the app's servers. Each
 * test signs in on the login screen, opens the 我的 tab and taps the real views. The student test
 * checks the role line, then walks the avatar flow: the chooser dialog, a gallery intent answered
 * with a generated PNG, the uCrop screen, and the crop result handed back. It then reads a post
 * list from the alumni server to check that the stored icon id appears in the post's avatar link.
 * The teacher test checks the teacher info screen, its back button, the invoice list and one
 * invoice's details.
 */
package com.norlatro.zhcccus.personal.personal_info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoRequstBean;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.personal.mylnvoice.MyInvoiceActivity;
import com.norlatro.zhcccus.personal.mylnvoice.invoiceDetailsAcicity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student 明明 (2023010101) opens 我的 -> 我的信息: the role line shows his role from the alumni server, and a new
 * avatar picked from the gallery and cropped there becomes the avatar of his posts in the alumni circle.
 * The teacher 张伟 (T2001) opens his 我的信息 (role 教师 from the alumni server), goes back and opens 我的发票: the
 * invoice titles are listed, and a tap on one shows its details. Every control is tapped where the screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoActivityTest {

    @Test
    public void roleLineAndNewAvatarReachTheAlumniCircle() throws Exception {
        // AppRunner is closed by try-with-resources even when an assertion fails, so every step
        // must stay inside this block.
        try (AppRunner app = new AppRunner()) {
            MyApplication context = MyApplication.getInstance();
            // signIn returns the main screen with the 我的 tab already selected, which holds the
            // info entry tapped next.
            Activity main = signIn(app, "2023010101", "stu123456");
            app.tap(main.findViewById(R.id.tv_personal_my_info));
            // follow hands back the screen the tap started; the class check makes sure the student
            // variant opened, not the teacher one.
            Activity info = app.follow(2000);
            assertEquals(PersonalInfoActivity.class, info.getClass());
            // The role comes from the alumni server, so the app is left to run before the role
            // text is read.
            app.run(2000);
            assertEquals("本科生", ((TextView) info.findViewById(R.id.identity)).getText().toString());
            assertEquals("2023010101", ((TextView) info.findViewById(R.id.tv_student_id)).getText().toString());
            app.show(info);

            // the user has allowed the camera and storage; 从相册选一张图片 -> a picture -> 完成
            shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            // The permissions are granted beforehand so that the head tap reaches the chooser
            // dialog.
            app.tap(info.findViewById(R.id.iv_personal_info_head));
            app.run(300);
            AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
            // Row 0 is the gallery option; it must start a GET_CONTENT intent, checked below.
            app.tap(choose.getListView().getChildAt(0));
            // The same intent object is needed below, because receiveResult looks up the request
            // code by the intent the screen started.
            Intent gallery = shadowOf(context).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
            File picture = new File(context.getCacheDir(), "picked.png");
            // A 120 x 90 picture in one colour, written as PNG at quality 100, stands for the
            // user's pick; the crop screen then loads it from the file URI.
            Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(30, 136, 229));
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Answers the gallery request with RESULT_OK and the file URI, as the gallery would;
            // the info screen then starts the crop screen.
            shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            Activity crop = app.follow(2000);
            assertEquals(UCropActivity.class, crop.getClass());
            app.show(crop);
            app.tap(AppRunner.find(crop.getWindow().getDecorView(), "完成"));
            // The crop result does not flow back on its own, so the crop screen's recorded result
            // code and data are delivered to the info screen against the intent that started the
            // crop.
            shadowOf(info).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
            app.run(3000);

            // An empty icon id would loosen the suffix check below, so it must be non-empty.
            String icon = LoginUtils.getIcon(context);
            assertFalse(icon.isEmpty());
            // 芳草地 sees 明明's post with the new avatar
            alumniInfoRequstBean query = new alumniInfoRequstBean();
            query.setUserId("100102");
            query.setTypeId("T03");
            query.setPage(1);
            query.setPageSize(20);
            // Takes the first post of page 1 (20 per page), read as user 100102; it must be the
            // post of user 100101.
            alumniInfoBean post = AlumnihttpHelper.getInstance().getAlumniInfo(query).execute().body().getResult().get(0);
            assertEquals("100101", post.getSPEAK_USER());
            // The full link is the failure message; an icon id abc, for example, must give a link
            // ending in /files/pictures/abc/1/1.
            assertTrue(post.getSPEAK_ICON(), post.getSPEAK_ICON().endsWith("/files/pictures/" + icon + "/1/1"));
        }
    }

    @Test
    public void teacherInfoThenInvoiceDetails() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity main = signIn(app, "T2001", "tea123456");
            app.tap(main.findViewById(R.id.tv_personal_my_info));
            Activity info = app.follow(2000);
            assertEquals(PersonalInfoTeacherActivity.class, info.getClass());
            app.run(2000);
            assertEquals("教师", ((TextView) info.findViewById(R.id.tv_personal_info_teacher_identity)).getText().toString());
            assertEquals("T2001", ((TextView) info.findViewById(R.id.tv_work_id)).getText().toString());
            app.show(info);
            app.tap(info.findViewById(R.id.iv_public_back));
            // isDestroyed is accepted as well as isFinishing, in case the teardown has already
            // run.
            assertTrue("返回 closes the screen", info.isFinishing() || info.isDestroyed());

            // 我的发票: the second invoice title, tapped anywhere on its row, opens its details
            app.tap(main.findViewById(R.id.tv_personal_invoice));
            // The invoice entry is on the main screen, which lies under the finished info screen.
            Activity invoices = app.follow(2000);
            assertEquals(MyInvoiceActivity.class, invoices.getClass());
            app.run(1500);
            app.show(invoices);
            RecyclerView list = (RecyclerView) invoices.findViewById(R.id.recyclerView);
            // getChildCount counts only laid-out rows, so show runs first, and exactly two rows
            // must be on screen.
            assertEquals(2, list.getChildCount());
            // The tap lands on the second row's root view, not on its text, and must still open
            // the details.
            app.tap(list.getChildAt(1));
            Activity details = app.follow(2000);
            assertEquals(invoiceDetailsAcicity.class, details.getClass());
            assertEquals("示例大学后勤服务中心", ((TextView) details.findViewById(R.id.name)).getText().toString());
            assertEquals("3567 5800 0000 0002", ((TextView) details.findViewById(R.id.bankAccount)).getText().toString());
            app.show(details);
            app.tap(details.findViewById(R.id.titleLeft));
            assertTrue("the back arrow closes the details", details.isFinishing() || details.isDestroyed());
        }
    }

    /** Signs in on the login screen and opens the 我的 tab; returns the main screen. */
    private static Activity signIn(AppRunner app, String account, String password) throws Exception {
        Activity login = app.start(new Intent(MyApplication.getInstance(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        app.tap(login.findViewById(R.id.bt_login_go));
        // Sign-in goes to the server, so this is the longest wait in the file.
        Activity main = app.follow(15000);
        // rb_tab_5 is the 我的 tab; the short run lets the tab switch settle.
        app.tap(main.findViewById(R.id.rb_tab_5));
        app.run(300);
        return main;
    }
}
