/*
 * Walks a staff member's Contacts tab entries by tapping, and checks the names each list shows, in
 * order. The test signs in through the login screen, then opens the organisation tree three levels
 * deep, one person's profile, the class list, one class's students and the department colleagues.
 * Screens opened from the tab are closed with their own back arrows, and each close is asserted,
 * before the next entry is tapped on the main screen. The names helper reads one text view from
 * each attached row of a list, so each order check covers only the rows laid out on screen.
 */
package com.norlatro.zhcccus.contact.organisation;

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
import com.norlatro.zhcccus.contact.my_class.MyClassActivity;
import com.norlatro.zhcccus.contact.my_class.class_message.MyClassMemberActivity;
import com.norlatro.zhcccus.contact.organisation.under_branch.UnderBranchActivity;
import com.norlatro.zhcccus.contact.partment.ColleaguesActivity;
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
 * A staff member (刘洋) browses the staff entries of the Contacts tab with taps: the organisation's top departments,
 * a department's sub-departments and people, a sub-department's people and a person's profile; then the classes he
 * teaches and a class's students; then his department's colleagues.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrganisationActivityTest {

    @Test
    public void staffBrowsesIntoDepartment() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // Signs in directly on the login screen instead of through the shared helper, so no
            // XMPP login is awaited.
            Activity login = app.start(new Intent(MyApplication.getInstance(), LoginActivity.class));
            ((EditText) login.findViewById(R.id.et_login_account)).setText("T2002");
            ((EditText) login.findViewById(R.id.et_login_pwd)).setText("tea223344");
            app.tap(login.findViewById(R.id.bt_login_go));
            Activity main = app.follow(15000);
            // The fourth tab holds the Contacts entries tapped below.
            app.tap(main.findViewById(R.id.rb_tab_4));
            app.run(3000);

            app.tap(main.findViewById(R.id.tv_mitarbeiter_organisation));
            Activity organisation = app.follow(5000);
            assertEquals(OrganisationActivity.class, organisation.getClass());
            app.run(3000);
            app.show(organisation);
            RecyclerView top = organisation.findViewById(R.id.rv_organisation);
            // Top-level departments, in the order the list shows them.
            assertEquals(Arrays.asList("计算机科学与技术学院", "外国语学院", "信息化中心"), names(top, R.id.name));

            // The first row, the college, opens its sub-department screen.
            app.tap(top.getChildAt(0));
            Activity college = app.follow(5000);
            assertEquals(UnderBranchActivity.class, college.getClass());
            app.run(3000);
            app.show(college);
            RecyclerView rows = college.findViewById(R.id.rv_organisation);
            // the college's two departments, then its dean 张伟
            assertEquals(Arrays.asList("软件工程系", "网络工程系", "张伟"), names(rows, R.id.name));

            app.tap(rows.getChildAt(0));
            Activity department = app.follow(5000);
            app.run(3000);
            List<String> texts = app.show(department);
            // The breadcrumb text joins each level with a leading ">", so two levels down it reads
            // ">college>department".
            assertTrue(texts.toString(), texts.contains(">计算机科学与技术学院>软件工程系"));
            RecyclerView people = department.findViewById(R.id.rv_organisation);
            assertEquals(Arrays.asList("刘洋", "孙丽"), names(people, R.id.name));

            // a tap on 孙丽's row opens her profile; the back arrows lead out again
            app.tap(people.getChildAt(1));
            Activity profile = app.follow(3000);
            assertEquals(ContactDetailsActivity.class, profile.getClass());
            // The profile is opened with the person's IM account in the "im_account" extra; the
            // second row of this department maps to 200103.
            assertEquals("200103", profile.getIntent().getStringExtra("im_account"));
            profile.finish();
            // The three tree screens are closed innermost first, and each back arrow must finish
            // its own screen.
            for (Activity screen : new Activity[]{department, college, organisation}) {
                app.tap(screen.findViewById(R.id.iv_organisation_back));
                assertTrue(screen.isFinishing());
            }

            // 我的班级: the classes he heads or teaches, then a class's students
            app.tap(main.findViewById(R.id.tv_my_class));
            Activity classes = app.follow(5000);
            assertEquals(MyClassActivity.class, classes.getClass());
            app.run(3000);
            app.show(classes);
            RecyclerView classList = classes.findViewById(R.id.rv_my_class);
            assertEquals(Arrays.asList("软件工程2301班", "软件工程2302班"), names(classList, R.id.tv_my_class_name));
            app.tap(classList.getChildAt(0));
            Activity students = app.follow(5000);
            assertEquals(MyClassMemberActivity.class, students.getClass());
            app.run(3000);
            texts = app.show(students);
            assertTrue(texts.toString(), texts.contains("软件工程2301班"));
            // The student screen reuses the rv_my_class id for its list, and its rows show names
            // in userName.
            assertEquals(Arrays.asList("李明", "王芳"), names(students.findViewById(R.id.rv_my_class), R.id.userName));
            app.tap(students.findViewById(R.id.titleLeft));
            app.tap(classes.findViewById(R.id.iv_my_class_back));
            // The title's left view and the class list's back arrow must both finish their
            // screens.
            assertTrue(students.isFinishing() && classes.isFinishing());

            // 部门同事: his department's colleagues
            app.tap(main.findViewById(R.id.ll_partment_colleagues));
            Activity colleagues = app.follow(5000);
            assertEquals(ColleaguesActivity.class, colleagues.getClass());
            app.run(3000);
            texts = app.show(colleagues);
            assertTrue(texts.toString(), texts.contains("部门同事"));
            // Only the other department member is listed; the signed-in user is not among his own
            // colleagues.
            assertEquals(Arrays.asList("孙丽"), names(colleagues.findViewById(R.id.rv_my_class_mates_list), R.id.userName));
        }
    }

    /**
     * Reads the text view with the given id from each attached child, in layout order; a row
     * without that view, or whose view is not a TextView, fails the test with an exception.
     */
    private static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(id);
            names.add(((TextView) name).getText().toString());
        }
        return names;
    }
}
