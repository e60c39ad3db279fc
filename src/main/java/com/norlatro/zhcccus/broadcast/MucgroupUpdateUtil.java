/*
 * Sends a bare intent with ACTION_UPDATE; there is no filter helper, so receivers build their own
 * IntentFilter from the constant.
 */
package com.norlatro.zhcccus.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * 群组列表变化（建群、退群、群资料修改）后刷新界面的广播
 */
public class MucgroupUpdateUtil {
	public static final String ACTION_UPDATE = "com.norlatro.zhcccus.action.mucgroup_update";

	public static void broadcastUpdateUi(Context context) {
		context.sendBroadcast(new Intent(ACTION_UPDATE));
	}
}
