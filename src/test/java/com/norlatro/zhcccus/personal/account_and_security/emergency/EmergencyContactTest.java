/*
 * Saves a contact on EmergencyContactActivity for user 100102, whose name field starts empty. It
 * then starts the same intent again and expects the name and telephone to be filled in.
 */
package com.norlatro.zhcccus.personal.account_and_security.emergency;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A student without an emergency contact sets one (保存 tapped where it shows); opening the screen again shows it. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactTest {

    @Test
    public void savedContactIsShownAgain() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // The user id is saved before the activity starts, so the screen loads this student's
            // data.
            LoginUtils.saveUserId(MyApplication.getInstance(), "100102");
            Intent intent = new Intent(MyApplication.getInstance(), EmergencyContactActivity.class);
            Activity first = app.start(intent);
            app.run(1500);
            assertEquals("", ((EditText) first.findViewById(R.id.et_emergency_name)).getText().toString());

            ((EditText) first.findViewById(R.id.et_emergency_name)).setText("王建国");
            ((EditText) first.findViewById(R.id.et_emergency_tel)).setText("13700031234");
            // Saving should finish the screen, which the next assertion checks before the second
            // start.
            app.tap(first.findViewById(R.id.bt_emergency_save));
            app.run(2000);
            assertTrue("the screen closes after saving", first.isFinishing() || first.isDestroyed());

            // The same intent is reused for a new activity, which must load the saved values
            // rather than keep the old fields.
            Activity again = app.start(intent);
            app.run(1500);
            assertEquals("王建国", ((EditText) again.findViewById(R.id.et_emergency_name)).getText().toString());
            assertEquals("13700031234", ((EditText) again.findViewById(R.id.et_emergency_tel)).getText().toString());
        }
    }
}
