/*
 * Signs in as a staff account and tries both ways into the colleague search: the Contacts tab's
 * search box and the department colleagues list. Setting the search text alone filters the
 * results, with no button pressed. Each time, the result rows are read back from the
 * RecyclerView's laid-out children. The second search also checks that the search button filters
 * by the typed name, leaving no rows for 王.
 */
package com.norlatro.zhcccus.search.worker;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A staff member searches a colleague by name from the Contacts tab's search box and opens the one found, and searches
 * among his department's colleagues (部门同事 -> search).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchWorkerActivityTest {

    @Test
    public void searchPersonByName() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity login = app.start(new Intent(MyApplication.getInstance(), LoginActivity.class));
            ((EditText) login.findViewById(R.id.et_login_account)).setText("T2003");
            ((EditText) login.findViewById(R.id.et_login_pwd)).setText("tea334455");
            app.tap(login.findViewById(R.id.bt_login_go));
            Activity main = app.follow(15000);
            // rb_tab_4 is the Contacts tab; its content loads from the server, hence the long run.
            app.tap(main.findViewById(R.id.rb_tab_4));
            app.run(3000);

            app.tap(main.findViewById(R.id.searchPesonal));
            Activity search = app.follow(5000);
            assertEquals(SearchWorkerActivity.class, search.getClass());
            ((EditText) search.findViewById(R.id.et_search_content)).setText("刘");
            app.run(3000);
            app.show(search);
            // Rows from this search hold the name in tv_my_friend_name.
            RecyclerView results = search.findViewById(R.id.list_view_people);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < results.getChildCount(); i++) {
                names.add(((TextView) results.getChildAt(i).findViewById(R.id.tv_my_friend_name)).getText().toString());
            }
            // Exactly one hit, and the comparison is order-sensitive.
            assertEquals(Arrays.asList("刘洋"), names);
            // a tap on the result opens his profile
            app.tap(results.getChildAt(0));
            Activity profile = app.follow(5000);
            assertEquals(ContactDetailsActivity.class, profile.getClass());
            // Both screens are finished so that the main screen is on top again for the department
            // entry.
            profile.finish();
            search.finish();
            app.run(500);

            app.tap(main.findViewById(R.id.ll_partment_colleagues));
            Activity colleagues = app.follow(5000);
            app.run(2000);
            // search_text on the colleagues screen opens the same search screen.
            app.tap(colleagues.findViewById(R.id.search_text));
            search = app.follow(5000);
            assertEquals(SearchWorkerActivity.class, search.getClass());
            ((EditText) search.findViewById(R.id.et_search_content)).setText("刘");
            app.run(1000);
            app.show(search);
            results = search.findViewById(R.id.list_view_people);
            assertEquals(1, results.getChildCount());
            // Rows here use a different layout, so the name is read from userName.
            assertEquals("刘洋", ((TextView) results.getChildAt(0).findViewById(R.id.userName)).getText().toString());
            // the search button filters by the name too: none of his colleagues is called 王
            ((EditText) search.findViewById(R.id.et_search_content)).setText("王");
            // The button is tapped after the text changes; the same RecyclerView of this screen
            // must then have no rows.
            app.tap(search.findViewById(R.id.iv_to_search));
            app.run(1000);
            assertEquals(0, results.getChildCount());
        }
    }
}
