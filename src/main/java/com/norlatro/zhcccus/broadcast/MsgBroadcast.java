/*
 * Collects the action names and extras for message broadcasts, with send helpers for three of
 * them. The state-update and chat actions have no helper here, so their senders must build intents
 * by hand using the documented extras. Every helper uses Context.sendBroadcast, so delivery is
 * asynchronous and reaches every receiver registered for the action. The count update pairs with
 * UpdateUnReadReceiver, which reads the same two extras.
 */
package com.norlatro.zhcccus.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * 消息相关的广播：会话列表刷新、未读数变化、聊天界面刷新、群消息已读人数变化
 */
public class MsgBroadcast {
	// 会话列表需要刷新
	public static final String ACTION_MSG_UI_UPDATE = "com.norlatro.zhcccus.action.msg_ui_update";
	// 未读数增减，extra EXTRA_NUM_OPERATION（0 加 1 减）、EXTRA_NUM_COUNT
	public static final String ACTION_MSG_NUM_UPDATE = "com.norlatro.zhcccus.action.msg_num_update";
	// 未读数重新计算
	public static final String ACTION_MSG_NUM_RESET = "com.norlatro.zhcccus.action.msg_num_reset";
	// 群消息已读人数 +1，extra "packetId"
	public static final String ACTION_MSG_STATE_UPDATE = "com.norlatro.zhcccus.action.msg_state_update";
	// 当前聊天有新消息（取最后一条）
	public static final String ACTION_MSG_UPDATE_CHAT = "com.norlatro.zhcccus.action.msg_update_chat";
	// 当前聊天的消息需要整体刷新
	public static final String ACTION_MSG_UPDATE_CHAT_ALL = "com.norlatro.zhcccus.action.msg_update_chat_all";

	public static final String EXTRA_NUM_COUNT = "count";
	public static final String EXTRA_NUM_OPERATION = "operation";
	/**
	 * Operation codes carried in EXTRA_NUM_OPERATION; UpdateUnReadReceiver falls back to NUM_ADD
	 * when the extra is missing.
	 */
	public static final int NUM_ADD = 0;
	public static final int NUM_REDUCE = 1;

	public static void broadcastMsgUiUpdate(Context context) {
		context.sendBroadcast(new Intent(ACTION_MSG_UI_UPDATE));
	}

	/**
	 * @param add   true 增加，false 减少
	 * @param count 变化的条数
	 */
	public static void broadcastMsgNumUpdate(Context context, boolean add, int count) {
		Intent intent = new Intent(ACTION_MSG_NUM_UPDATE);
		intent.putExtra(EXTRA_NUM_COUNT, count);
		// true becomes NUM_ADD (0) and false becomes NUM_REDUCE (1); count is sent as given, so
		// broadcastMsgNumUpdate(ctx, false, 3) reaches the receiver as operation 1, count 3.
		intent.putExtra(EXTRA_NUM_OPERATION, add ? NUM_ADD : NUM_REDUCE);
		context.sendBroadcast(intent);
	}

	public static void broadcastMsgNumReset(Context context) {
		context.sendBroadcast(new Intent(ACTION_MSG_NUM_RESET));
	}
}
