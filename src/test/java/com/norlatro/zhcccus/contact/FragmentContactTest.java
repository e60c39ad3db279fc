/*
 * Signs a staff member in through the login screen, opens the fourth tab and reads its contact
 * list as it is laid out. Only rows on screen exist as child views, so the list is first scrolled
 * by one screen height to bring the friends below the header into view. Each friend row's letter
 * and name are joined into one string, so order and grouping are checked in a single comparison.
 */
package com.norlatro.zhcccus.contact;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The Contacts tab after a staff member logs in: the friends of the IM attention list (status 2 only) in A–Z order of
 * their names' pinyin, each under its letter; a tap on a friend's row opens his profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentContactTest {

    @Test
    public void contactsTabListsFriendsAtoZ() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity login = app.start(new Intent(MyApplication.getInstance(), LoginActivity.class));
            ((EditText) login.findViewById(R.id.et_login_account)).setText("T2002");
            ((EditText) login.findViewById(R.id.et_login_pwd)).setText("tea223344");
            app.tap(login.findViewById(R.id.bt_login_go));
            Activity main = app.follow(15000);
            assertEquals(MainActivity.class, main.getClass());

            // The tab is tapped through the window, so its button must be on screen; the six
            // seconds that follow give the list time to load.
            app.tap(main.findViewById(R.id.rb_tab_4));
            app.run(6000);
            // the tab opens on its header: title, search box and the entries to the staff member's circles
            app.show(main);
            RecyclerView list = main.findViewById(R.id.rv_contact);
            // the friends follow the header: scroll down to them (the tab's title then stays over the list)
            list.scrollBy(0, list.getHeight());
            app.run(500);
            app.show(main);

            List<String> rows = new ArrayList<>();
            View first = null;
            // getChildCount counts only rows laid out on screen, not every item of the adapter.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView name = row.findViewById(R.id.tv_my_contact_name);
                TextView letter = row.findViewById(R.id.catalog);
                // Header rows have no name view and are skipped; any row with a name must also
                // have a catalog view.
                if (name != null) {
                    rows.add(letter.getText() + " " + name.getText());
                    // Keeps the chat area of the first friend row only; later rows leave it as it
                    // is.
                    first = first == null ? row.findViewById(R.id.ll_go_chatting) : first;
                }
            }
            // 刘洋's friends 李明 (li) and 张伟 (zhang), in the order of their pinyin
            assertEquals(Arrays.asList("L 李明", "Z 张伟"), rows);

            // a tap on a friend's row opens his profile
            app.tap(first);
            Activity profile = app.follow(5000);
            assertEquals(ContactDetailsActivity.class, profile.getClass());
            // Three seconds for the profile to load the friend's details before his name is read.
            app.run(3000);
            app.show(profile);
            assertEquals("李明", ((TextView) profile.findViewById(R.id.tv_contact_details_name)).getText().toString());
        }
    }
}
