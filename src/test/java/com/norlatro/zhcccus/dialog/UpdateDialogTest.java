/*
 * Shows updateDialog in a bare Robolectric activity with the arguments type 1 and an update text.
 * It then reads the title, left button and content views and taps both buttons to see the listener
 * receive them. Views can be looked up only after the main looper has been idled.
 */
package com.norlatro.zhcccus.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app-update prompt: a forced update offers only exit or upgrade, and the buttons reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void forcedUpdateShowsExitAndReportsClicks() {
        // setup() drives the activity through creation to resume, so its fragment manager can show
        // the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        updateDialog dialog = new updateDialog();
        Bundle args = new Bundle();
        // Type 1 is the argument under which the test expects the 重要升级 title and the 退出 left
        // button.
        args.putInt("type", 1);
        args.putString("content", "修复了若干问题");
        dialog.setArguments(args);
        final List<String> clicks = new ArrayList<>();
        dialog.setOnClick(new updateDialog.onClickLisenter() {
            @Override public void leftOnClick() { clicks.add("left"); }
            @Override public void rightOnClick() { clicks.add("right"); }
        });
        dialog.show(activity.getFragmentManager(), "update");
        // Idling runs the pending fragment transaction, so getView() is non-null afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = dialog.getView().findViewById(R.id.title);
        Button left = dialog.getView().findViewById(R.id.left_btn);
        assertEquals("重要升级", title.getText().toString());
        assertEquals("退出", left.getText().toString());
        assertEquals("修复了若干问题", ((TextView) dialog.getView().findViewById(R.id.content)).getText().toString());
        // Left is tapped before right, so the listener must record them in that order.
        left.performClick();
        dialog.getView().findViewById(R.id.right_btn).performClick();
        assertEquals("[left, right]", clicks.toString());
    }
}
