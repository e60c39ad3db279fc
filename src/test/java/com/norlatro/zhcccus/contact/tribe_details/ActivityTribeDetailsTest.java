package com.norlatro.zhcccus.contact.tribe_details;

import android.app.Activity;
import android.content.Intent;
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
 * its name, its member count and its members (the owner, the student and a classmate) as the IM server has them.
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
            CreateTribeActivityTest.close(app, main, details);
        }
    }
}
