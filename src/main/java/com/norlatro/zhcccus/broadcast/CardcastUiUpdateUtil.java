/*
 * Pairs one action string with a sender and a matching IntentFilter, so receivers registered with
 * getUpdateActionFilter get every broadcastUpdateUi call. The intent carries no extras.
 */
package com.norlatro.zhcccus.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 好友、群组（通讯录）变化后刷新界面的广播
 */
public class CardcastUiUpdateUtil {
	public static final String ACTION_UPDATE_UI = "com.norlatro.zhcccus.action.cardcast_update_ui";

	public static IntentFilter getUpdateActionFilter() {
		return new IntentFilter(ACTION_UPDATE_UI);
	}

	public static void broadcastUpdateUi(Context context) {
		context.sendBroadcast(new Intent(ACTION_UPDATE_UI));
	}
}
