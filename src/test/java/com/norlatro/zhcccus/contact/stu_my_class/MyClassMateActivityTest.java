package com.norlatro.zhcccus.contact.stu_my_class;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A student opens "my class" from the Contacts tab and sees the students of the class. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyClassMateActivityTest {

    @Test
    public void studentSeesClassmates() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity login = app.start(new Intent(MyApplication.getInstance(), LoginActivity.class));
            ((EditText) login.findViewById(R.id.et_login_account)).setText("2023010102");
            ((EditText) login.findViewById(R.id.et_login_pwd)).setText("stu223344");
            login.findViewById(R.id.bt_login_go).performClick();
            Activity main = app.follow(15000);
            main.findViewById(R.id.rb_tab_4).performClick();
            app.run(3000);

            main.findViewById(R.id.tv_my_class).performClick();
            Activity myClass = app.follow(5000);
            assertEquals(MyClassMateActivity.class, myClass.getClass());
            app.run(3000);
            List<String> texts = app.show(myClass);
            // 软件工程2301班: 李明 and 王芳; 赵磊 is in 2302
            assertTrue(texts.toString(), texts.contains("李明"));
            assertTrue(texts.toString(), texts.contains("王芳"));
            assertFalse(texts.toString(), texts.contains("赵磊"));
        }
    }
}
