package com.norlatro.zhcccus.contact.organisation;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.organisation.under_branch.UnderBranchActivity;
import com.norlatro.zhcccus.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A staff member browses the organisation from the Contacts tab: the top departments, then a department's
 * sub-departments and people, then a sub-department's people.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrganisationActivityTest {

    @Test
    public void staffBrowsesIntoDepartment() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity login = app.start(new Intent(MyApplication.getInstance(), LoginActivity.class));
            ((EditText) login.findViewById(R.id.et_login_account)).setText("T2001");
            ((EditText) login.findViewById(R.id.et_login_pwd)).setText("tea123456");
            login.findViewById(R.id.bt_login_go).performClick();
            Activity main = app.follow(15000);
            main.findViewById(R.id.rb_tab_4).performClick();
            app.run(3000);

            main.findViewById(R.id.tv_mitarbeiter_organisation).performClick();
            Activity organisation = app.follow(5000);
            assertEquals(OrganisationActivity.class, organisation.getClass());
            app.run(3000);
            RecyclerView top = organisation.findViewById(R.id.rv_organisation);
            assertEquals(Arrays.asList("计算机科学与技术学院", "外国语学院", "信息化中心"), names(top));

            top.getChildAt(0).findViewById(R.id.personal).performClick();
            Activity college = app.follow(5000);
            assertEquals(UnderBranchActivity.class, college.getClass());
            app.run(3000);
            app.show(college);
            RecyclerView rows = college.findViewById(R.id.rv_organisation);
            // the college's two departments, then its dean 张伟
            assertEquals(Arrays.asList("软件工程系", "网络工程系", "张伟"), names(rows));

            rows.getChildAt(0).findViewById(R.id.personal).performClick();
            Activity department = app.follow(5000);
            app.run(3000);
            List<String> texts = app.show(department);
            assertTrue(texts.toString(), texts.contains(">计算机科学与技术学院>软件工程系"));
            assertEquals(Arrays.asList("刘洋", "孙丽"), names(department.findViewById(R.id.rv_organisation)));
        }
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }
}
