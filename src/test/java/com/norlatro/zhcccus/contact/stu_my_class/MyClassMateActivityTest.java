/*
 * Checks a student's view of the Contacts tab: the class list shows only his own class, and the
 * teacher list pairs each teacher with a course. The test signs in through the login screen, and a
 * tap on a classmate's row must carry that classmate's IM account to the profile screen. The row
 * helper, also used by other tests in this package, finds the attached row whose userName text
 * matches.
 */
package com.norlatro.zhcccus.contact.stu_my_class;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.contact.my_teacher.MyTeacherActivity;
import com.norlatro.zhcccus.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A student opens "my class" from the Contacts tab and sees the students of the class; a tap on a classmate's row
 * opens the classmate's profile. Back on the tab, "my teachers" lists the class's teachers with their courses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyClassMateActivityTest {

    @Test
    public void studentSeesClassmates() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity login = app.start(new Intent(MyApplication.getInstance(), LoginActivity.class));
            ((EditText) login.findViewById(R.id.et_login_account)).setText("2023010102");
            ((EditText) login.findViewById(R.id.et_login_pwd)).setText("stu223344");
            app.tap(login.findViewById(R.id.bt_login_go));
            Activity main = app.follow(15000);
            app.tap(main.findViewById(R.id.rb_tab_4));
            app.run(3000);

            app.tap(main.findViewById(R.id.tv_my_class));
            Activity myClass = app.follow(5000);
            assertEquals(MyClassMateActivity.class, myClass.getClass());
            app.run(3000);
            List<String> texts = app.show(myClass);
            // 软件工程2301班: 李明 and 王芳; 赵磊 is in 2302
            assertTrue(texts.toString(), texts.contains("李明"));
            assertTrue(texts.toString(), texts.contains("王芳"));
            // The absence check shows that the list is limited to his class, not all students.
            assertFalse(texts.toString(), texts.contains("赵磊"));

            // a tap anywhere on 李明's row opens his profile
            app.tap(row(myClass.findViewById(R.id.rv_my_class_mates_list), "李明"));
            Activity profile = app.follow(3000);
            assertEquals(ContactDetailsActivity.class, profile.getClass());
            // The profile receives the classmate's IM account 100101 in the "im_account" extra.
            assertEquals("100101", profile.getIntent().getStringExtra("im_account"));
            profile.finish();
            // Back to the tab, so that the teacher entry can be tapped on the main screen.
            app.tap(myClass.findViewById(R.id.iv_my_class_mates_back));
            assertTrue(myClass.isFinishing());

            app.tap(main.findViewById(R.id.tv_my_teacher));
            Activity teachers = app.follow(5000);
            assertEquals(MyTeacherActivity.class, teachers.getClass());
            app.run(3000);
            texts = app.show(teachers);
            // the class's teachers with the course each teaches it
            assertTrue(texts.toString(), texts.contains("刘洋") && texts.contains("数据结构"));
            assertTrue(texts.toString(), texts.contains("孙丽") && texts.contains("操作系统"));
        }
    }

    /** The row of the list that shows the name. */
    static View row(RecyclerView list, String name) {
        // Only attached rows are searched; contentEquals compares the CharSequence directly, and
        // rows without a userName view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.userName);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // Failing with the missing name makes the test report which person the list lacked.
        throw new AssertionError(name + " is not in the list");
    }
}
