/*
 * Holds a strong reference to the activity, so its owner has to unregister it when the activity
 * goes away. It must be registered for both actions for both branches to run, and any other action
 * is ignored.
 */
package com.norlatro.zhcccus.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlatro.zhcccus.ui.MainActivity;

/**
 * Forwards the unread-count broadcasts of MsgBroadcast to the MainActivity passed in at
 * construction: an update adds or subtracts a count, a reset reads the totals again.
 */
public class UpdateUnReadReceiver extends BroadcastReceiver {
	private MainActivity main;

	public UpdateUnReadReceiver(MainActivity main) {
		this.main = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (MsgBroadcast.ACTION_MSG_NUM_UPDATE.equals(action)) {
			// Missing extras default to add and zero, so a bare ACTION_MSG_NUM_UPDATE intent
			// results in msg_num_update(0, 0).
			int operation = intent.getIntExtra(MsgBroadcast.EXTRA_NUM_OPERATION, MsgBroadcast.NUM_ADD);
			int count = intent.getIntExtra(MsgBroadcast.EXTRA_NUM_COUNT, 0);
			main.msg_num_update(operation, count);
		} else if (MsgBroadcast.ACTION_MSG_NUM_RESET.equals(action)) {
			main.msg_num_reset();
		}
	}
}
