/*
 * Group chat screen. It loads the room's history from the local store one page at a time, and
 * falls back to the server when the store has nothing older. It shows the history in
 * ChatContentView and sends text, media, location, card, red packet and @-mention messages through
 * the bound CoreService. Most send paths share one pipeline, sendMessage: it checks the mute
 * deadline, assigns a packet id, saves the message locally, encrypts the content when the flag is
 * set, and then either uploads the file first or hands the message straight to the service.
 * Incoming messages, recalls, deletions and read receipts arrive through ListenerManager callbacks
 * and two broadcast receivers, and all of them mutate mChatMessages. That list is shared with the
 * content view and holds the oldest message at index 0. Listeners, receivers and the service
 * binding are set up in onCreate and torn down in onDestroy, and isError skips that teardown when
 * onCreate stopped at missing extras.
 */
package com.norlatro.zhcccus.ui.message;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.audio.NoticeVoicePlayer;
import com.norlatro.zhcccus.audio_x.VoicePlayer;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.RoomMember;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.ChatRecord;
import com.norlatro.zhcccus.bean.message.MucRoom;
import com.norlatro.zhcccus.bean.message.MucRoomMember;
import com.norlatro.zhcccus.bean.redpacket.RedPacket;
import com.norlatro.zhcccus.broadcast.MsgBroadcast;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.contact.tribe_details.ActivityTribeDetails;
import com.norlatro.zhcccus.db.InternationalizationHelper;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.db.dao.RoomMemberDao;
import com.norlatro.zhcccus.downloader.Downloader;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.helper.FileDataHelper;
import com.norlatro.zhcccus.helper.UploadEngine;
import com.norlatro.zhcccus.location.LocationEvent;
import com.norlatro.zhcccus.location.SendLocationActivity;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.CameraUtil;
import com.norlatro.zhcccus.util.Constants;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DES;
import com.norlatro.zhcccus.util.PreferenceUtils;
import com.norlatro.zhcccus.util.StringUtils;
import com.norlatro.zhcccus.util.SystemUtil;
import com.norlatro.zhcccus.util.TimeUtils;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.view.ChatBottomView;
import com.norlatro.zhcccus.view.ChatContentView;
import com.norlatro.zhcccus.view.LoadingDialog;
import com.norlatro.zhcccus.view.PullDownListView;
import com.norlatro.zhcccus.view.SelectRoomMemberPopupWindow;
import com.norlatro.zhcccus.volley.ArrayResult;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonArrayRequest;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.norlatro.zhcccus.xmpp.CoreService;
import com.norlatro.zhcccus.xmpp.ListenerManager;
import com.norlatro.zhcccus.xmpp.listener.ChatMessageListener;
import com.norlatro.zhcccus.xmpp.listener.MucListener;
import com.ipaulpro.afilechooser.FileUtils;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 群聊页面
 */
public class MucChatActivity extends BaseActivity
		implements ChatContentView.MessageEventListener, ChatBottomView.ChatBottomListener, ChatMessageListener,
		MucListener, SelectRoomMemberPopupWindow.SendMember, ChatContentView.ExcessFunctionListener {
	/**
	 * Codes passed to startActivityForResult and requestPermissions; onActivityResult dispatches
	 * on the activity codes, while the red packet form result is matched on the literal 13 and the
	 * system camera on REQUEST_CAPTURE_PHOTO further down.
	 */
	private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
	private static final int REQUEST_CODE_CAPTURE_PHOTO = 1;
	private static final int REQUEST_CODE_PICK_PHOTO = 2;
	private static final int REQUEST_CODE_SELECT_VIDE0 = 3;
	private static final int REQUEST_CODE_SELECT_FILE = 4;
	private static final int REQUEST_CODE_SELECT_Locate = 5;
	// 消息内容加密使用的密钥
	private static final String DES_KEY = "DES_KEY_PLACEHOLDER";
	private ChatBottomView mChatBottomView;
	private ChatContentView mChatContentView;
	/**
	 * Static, so it keeps the most recently opened room's name across instances; onCreate sets it
	 * from saved state or the intent, and it is the title only until onResume replaces it with the
	 * Friend record's remark or nick name.
	 */
	public static String mNickName;
	private CoreService mService;
	/**
	 * Room jid used for the local chat store, incoming-message matching, broadcasts and sending;
	 * roomId below is a separate value taken from the Friend record and sent to the member and
	 * room endpoints.
	 */
	private String mUseId;
	/**
	 * Same list instance handed to ChatContentView.setData, so every add, remove or clear here
	 * changes what the view draws once it is notified; older pages are inserted at index 0 and new
	 * messages are appended.
	 */
	private List<ChatMessage> mChatMessages;
	private Friend mFriend;
	/**
	 * Re-read from preferences on each sendMessage call; only the strings "true" and "false" set
	 * the flag, a null value sets 0, and any other string leaves the message's flag as it was.
	 */
	private String isEncrypt;
	/**
	 * Set by sendCollection right before sendMessage so a sticker, which is type 2 like an image,
	 * takes the send path without an upload; sendMessage clears it at the end of a successful
	 * pass.
	 */
	private boolean isSendCollection;
	private boolean isGroupChat;
	/**
	 * When true, the first loadDatas call loads the records returned by searchChatMessage around
	 * msearch_id instead of the latest page, then clears itself so paging works normally
	 * afterwards.
	 */
	private boolean issearch;
	// 是否绑定了service
	private boolean mBind;
	private String mLoginUserId;
	private boolean showRead;
	/**
	 * Set once sendMessage gets past the mute checks; doBack only broadcasts a conversation list
	 * refresh when something was sent.
	 */
	private boolean mHasSend = false;
	private SelectRoomMemberPopupWindow mSelectRoomMemberPopupWindow;
	private String instantMessage;
	private long msearch_id = 0;
	/**
	 * True when the bundle lacked a user id or nickname; onCreate then returns before registering
	 * listeners, receivers or the service, so onDestroy, onPause and onKeyDown skip their normal
	 * work.
	 */
	private boolean isError = false;
	/**
	 * Filled asynchronously by getVoicemeetingId from this user's member record in the room; they
	 * stay null if the request fails.
	 */
	private String callnumber, callnumbervideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_muc);
		// Registered before any early return so that onDestroy, which unregisters before checking
		// isError, stays balanced on every path.
		EventBus.getDefault().register(this);

		// 获取页面状态
		Bundle bundle = null;
		// Saved state takes priority over the intent, so a recreated activity reopens the room
		// stored in onSaveInstanceState; the search flags are still read from the intent in both
		// cases.
		if (savedInstanceState != null) {
			bundle = savedInstanceState;
		} else if (getIntent() != null) {
			bundle = getIntent().getExtras();
		}
		if (bundle != null) {
			mUseId = bundle.getString("userId");
			mNickName = bundle.getString("nickName");
			// Defaults to true, and onServiceConnected only joins the room over the service when
			// this stays true.
			isGroupChat = bundle.getBoolean("isGroupChat", true);
			// A non-null array makes onStart post a one-time join notice through
			// sendNoticeJoinNewFriend.
			noticeFriendList = bundle.getStringArray(Constants.GROUP_JOIN_NOTICE);
			issearch = getIntent().getBooleanExtra("isserch", false);
			if (issearch) {// 如果是从聊天记录搜索跳到的该页面
				msearch_id = getIntent().getLongExtra("jilu_id", 0);
			}
		}

		// Without both the room id and a name the screen cannot work; isError is set so that later
		// lifecycle methods know nothing below was registered.
		if (TextUtils.isEmpty(mUseId) || TextUtils.isEmpty(mNickName)) {
			isError = true;
			return;
		}
		mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
		mLoginNickName = MyApplication.getInstance().mLoginUser.getNickName();
		mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		mChatMessages = new ArrayList<ChatMessage>();
		// The Friend record for this room supplies roomId, the member nickname, the mute deadline
		// and the user id used as the chat store key, so the screen closes when it is missing.
		mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUseId);
		if (mFriend == null) {
			// 初始化数据失败
			ToastUtil.showToast(mContext, "程序异常，请与管理员反馈!");
			finish();
			return;
		}
		roomId = mFriend.getRoomId();
		// Voice downloads go under the app directory, then the logged-in user id, then the music
		// directory, keeping each account's files apart.
		Downloader.getInstance().init(MyApplication.getInstance().mAppDir + File.separator + mLoginUserId + File.separator
				+ Environment.DIRECTORY_MUSIC);
		initView();
		FriendDao.getInstance().markUserMessageRead(mLoginUserId, mUseId);
		// Per-room preference key "SHOW_READ" plus the room id; when true, every message loaded by
		// loadDatas is marked to show its read count.
		showRead = PreferenceUtils.getBoolean(mContext, "SHOW_READ" + mUseId, false);
		Log.e("xuan", "mucChat onClick: " + mUseId + "showRead " + showRead);
		// Passing true means an empty local store on first open shows nothing instead of fetching
		// history from the server; only pull-down refresh triggers the server fallback.
		loadDatas(true);
		// 注册监听事件
		ListenerManager.getInstance().addChatMessageListener(this);
		ListenerManager.getInstance().addMucListener(this);
		// 绑定服务
		mBind = bindService(CoreService.getIntent(), mConnection, BIND_AUTO_CREATE);
		// Packet id of a message to forward into this room; instantChatMessage sends it after
		// onStart.
		instantMessage = getIntent().getStringExtra("messageId");
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.CHAT_MESSAGE_DELETE_ACTION);
		filter.addAction("TYPE_DELETE_MEMBER");
		filter.addAction("MSG_BACK");
		filter.addAction(MsgBroadcast.ACTION_MSG_STATE_UPDATE);
		filter.addAction(MsgBroadcast.ACTION_MSG_UPDATE_CHAT);
		// Delivery is limited to senders holding Constants.BROADCAST_PERMISSION; the receiver is
		// removed in onDestroy.
		registerReceiver(broadcastReceiver, filter, Constants.BROADCAST_PERMISSION, null);
		regriest();
		getVoicemeetingId();
	}

	/**
	 * Fetches the logged-in user's member record in this room and keeps its call and video meeting
	 * numbers; network errors are ignored and a failed parse leaves both fields untouched.
	 */
	private void getVoicemeetingId(){
		Map<String, String> params = new HashMap<>();
		params.put("access_token", MyApplication.getInstance().mAccessToken);
		params.put("roomId", roomId);
		params.put("userId",mLoginUserId);
		StringJsonObjectRequest<MucRoomMember> request = new StringJsonObjectRequest<>(mConfig.ROOM_MEMBER_GET,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
					}
				}, new StringJsonObjectRequest.Listener<MucRoomMember>() {
			@Override
			public void onResponse(ObjectResult<MucRoomMember> result) {
				boolean isOk = Result.defaultParser(mContext, result, true);
				if (isOk && result.getData() != null) {
					MucRoomMember friend = result.getData();
					callnumber = friend.getCall();
					callnumbervideo =friend.getVideoMeetingNo();
				}
			}
		}, MucRoomMember.class, params);
		addDefaultRequest(request);
	}

	// 从服务器拉取群聊历史记录
	public void getNetSingle() {
		// Pages backwards from the oldest shown message. timeSend is in seconds, so it is
		// multiplied by 1000 for the millisecond endTime; for example 1500000000 becomes
		// 1500000000000. An empty list, or a value below 1000000 ms, falls back to the current
		// time.
		Map<String, String> params = new HashMap<>();
		long systemTime = 0;
		if (mChatMessages != null && mChatMessages.size() > 0) {
			systemTime = mChatMessages.get(0).getTimeSend() * 1000L;
		}
		if (systemTime < 1000000) {
			systemTime = System.currentTimeMillis();
		}
		params.put("access_token", MyApplication.getInstance().mAccessToken);
		params.put("roomId", mUseId);
		params.put("pageSize", "" + mPageSize);
		params.put("pageIndex", "0");
		// A fixed lower bound for the query window; pageIndex stays 0 because moving endTime back
		// already shifts the window to older records.
		params.put("startTime", "1262275200000");
		params.put("endTime", "" + systemTime);
		StringJsonArrayRequest<ChatRecord> request = new StringJsonArrayRequest<>(mConfig.GET_CHAT_MSG_MUC,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Ends the pull-down spinner on a network error so the list is not left
						// stuck in the refreshing state.
						mChatContentView.headerRefreshingCompleted();
					}
				}, new StringJsonArrayRequest.Listener<ChatRecord>() {
			@Override
			public void onResponse(ArrayResult<ChatRecord> result) {
				mChatContentView.headerRefreshingCompleted();
				List<ChatRecord> data = result.getData();
				if (data != null && data.size() > 0) {
					for (ChatRecord chatRecord : data) {
						String body = chatRecord.getBody();
						// Records come back with quotes escaped as &quot;, and these are turned
						// back into real quote characters before the body is handed to the
						// ChatMessage constructor.
						body = body.replaceAll("&quot;", "\"");
						ChatMessage item = new ChatMessage(body);
						item.setSendRead(true);
						item.setCODE(999);
						// Records without a packet id get a random 32-character id, a UUID without
						// dashes, because read-count updates, recalls and deletions all find
						// messages by packet id.
						if (TextUtils.isEmpty(item.getPacketId())) {
							item.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
						}
						item.setMessageState(1);
						int type = item.getType();
						String fromId = item.getFromUserId();
						if (fromId.equals(mLoginUserId)) {
							item.setMySend(true);
						}
						// Only types accepted by ChatActivity.messageFilter are written to the
						// local store, and only stored rows reach the screen, because
						// notifyChatAdapter reads from the store.
						if (ChatActivity.messageFilter(type)) {
							ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, mFriend.getUserId(), item);
						}
					}
					// A full page of 20 records means the server may hold more; a shorter page
					// stops further pull-down paging.
					mHasMoreData = data.size() == mPageSize;
					notifyChatAdapter();
				} else {
					mHasMoreData = false;
					mChatContentView.headerRefreshingCompleted();
					mChatContentView.setNeedRefresh(false);
				}
			}
		}, ChatRecord.class, params);
		request.setTag(getComponentName());
		addDefaultRequest(request);
	}

	/**
	 * Reads the next page older than the oldest shown message from the local store, which
	 * getNetSingle has just filled, and prepends it. With an empty list the bound is the current
	 * time in seconds, so the newest stored messages come back.
	 */
	private void notifyChatAdapter() {
		if (mChatMessages.size() > 0) {
			mMinId = mChatMessages.get(0).getTimeSend();
		} else {
			mMinId = System.currentTimeMillis() / 1000;
		}
		List<ChatMessage> chatLists = ChatMessageDao.getInstance().getSingleChatMessages(mLoginUserId, mFriend.getUserId(),
				mMinId, mPageSize);
		// Each row goes in at index 0, which reverses the order the store returns them in;
		// loadDatas builds the list the same way, so both paths keep one ordering.
		for (int i = 0; i < chatLists.size(); i++) {
			ChatMessage chatMessage = chatLists.get(i);
			mChatMessages.add(0, chatMessage);
		}
		// An empty page means the store had nothing older than mMinId, so pull-down refresh is
		// switched off below.
		if (chatLists.size() == 0) {
			mHasMoreData = false;
		}
		mChatContentView.notifyDataSetInvalidated(chatLists.size());
		mChatContentView.headerRefreshingCompleted();
		if (!mHasMoreData) {
			mChatContentView.setNeedRefresh(false);
		}

	}

	private String[] noticeFriendList;

	/**
	 * Posts a type 10 notice one second later and then clears noticeFriendList, so it is sent
	 * once. It is called from onStart and from the AddNewFriendToGroup broadcast, and it does
	 * nothing while the list is null.
	 */
	private void sendNoticeJoinNewFriend() {
		if (noticeFriendList != null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					sendNotice(InternationalizationHelper.getString("NEW_FRIEND_CHAT"));
					noticeFriendList = null;
				}
			}, 1000);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only these three keys are saved. On restore, onCreate reads noticeFriendList from this
		// bundle, so it comes back null and the join notice is not sent again.
		outState.putString("userId", mUseId);
		outState.putString("nickName", mNickName);
		outState.putBoolean("isGroupChat", isGroupChat);
	}

	private String roomId;

	private void initView() {
		// The chat views are inside a ViewStub; it has to be inflated before chat_content_view and
		// chat_bottom_view are looked up further down.
		ViewStub stub = (ViewStub) findViewById(R.id.viewstub_content);
		stub.inflate();
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvTittle = (TextView) findViewById(R.id.demo_title);
		tvTittle.setText(mNickName);
		// The call button is hidden in group chat, and the header icon opens the room details
		// screen for this room jid instead.
		findViewById(R.id.iv_call).setVisibility(View.INVISIBLE);
		findViewById(R.id.aliwx_at_image).setVisibility(View.VISIBLE);
		findViewById(R.id.aliwx_at_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MucChatActivity.this, ActivityTribeDetails.class);
				intent.putExtra("userId", mUseId);
				startActivity(intent);
			}
		});
		mChatContentView = (ChatContentView) findViewById(R.id.chat_content_view);
		mChatContentView.setToUserId(mUseId);
		// Shares mChatMessages with the view, so later list changes only need a notify call rather
		// than a new setData.
		mChatContentView.setData(mChatMessages);
		mChatContentView.setMessageEventListener(this);
		mChatContentView.setRoomNickName(mFriend.getRoomMyNickName());
		// Pull-down loads the next older page with isGoBottom false, which lets loadDatas fall
		// back to the server when the local store is exhausted.
		mChatContentView.setRefreshListener(new PullDownListView.RefreshingListener() {
			@Override
			public void onHeaderRefreshing() {
				loadDatas(false);
			}
		});
		mChatContentView.set_is_group(true);
		mChatContentView.setExcessFunctionListener(this);
		mChatBottomView = (ChatBottomView) findViewById(R.id.chat_bottom_view);
		mChatBottomView.setChatBottomListener(this);
		mChatBottomView.setGroup(true);
		mChatContentView.updateMyBalance();
		// Without network the room details entry is hidden.
		if (!SystemUtil.hasNet(this)) {
			findViewById(R.id.aliwx_at_image).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 重新读取好友数据
		mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUseId);
		tvTittle.setText(mFriend.getRemarkName() != null ? mFriend.getRemarkName() : mFriend.getNickName());
		setAlreadyRead();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Notifications are switched back on when the screen is no longer visible; onStart
		// switches them off again.
		PreferenceUtils.putBoolean(this, Constants.IS_NOTIFICATION, true);
		// Writes the newest message, the list's last item, as the conversation summary, prefixed
		// with the sender and " : " when a sender name exists, for example "Ann : hello". An empty
		// list resets the summary to an empty type 1 entry with time 0.
		if (this.mChatMessages.size() > 0) {
			ChatMessage chatMessage = this.mChatMessages.get(this.mChatMessages.size() - 1);
			String fromUserName = "";
			if (TextUtils.isEmpty(chatMessage.getFromUserName())) {
				fromUserName = "";
			} else {
				fromUserName = chatMessage.getFromUserName() + " : ";
			}
			if (chatMessage != null) {
				FriendDao.getInstance().updateFriendContent(mLoginUserId, mFriend.getUserId(),
						fromUserName + chatMessage.getContent(), chatMessage.getType(), chatMessage.getTimeSend());
			}
		} else {
			FriendDao.getInstance().updateFriendContent(mLoginUserId, mFriend.getUserId(), "", 1, 0L);
		}
		// 发送聊天界面有更新
		MsgBroadcast.broadcastMsgUiUpdate(mContext);
	}

	// 消息记录发生变化
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		// Receives the five actions registered in onCreate; each branch edits mChatMessages in
		// place and then notifies the content view.
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// 消息状态发生改变
			if (action.equals(MsgBroadcast.ACTION_MSG_STATE_UPDATE)) {
				// A read receipt: the first message with this packet id has its read count raised
				// by one, and only that row is redrawn.
				String packetId = intent.getStringExtra("packetId");

				for (int i = 0; i < mChatMessages.size(); i++) {
					ChatMessage msg = mChatMessages.get(i);
					if (packetId.equals(msg.getPacketId())) {
						int count = msg.getReadPersons();
						msg.setReadPersons(count + 1);
						mChatContentView.notifySingleDate(i, msg);
						break;
					}
				}
			} else if (action.equals(MsgBroadcast.ACTION_MSG_UPDATE_CHAT)) {
				// Compares the newest stored message with the newest shown one. The same packet id
				// only triggers a refresh, and a different one is appended. Nothing happens when
				// the shown list is empty.
				ChatMessage chatMessage = ChatMessageDao.getInstance().getLastChatMessage(mLoginUserId, mUseId);
				if (chatMessage == null || mChatMessages == null || mChatMessages.size() <= 0) {
					return;
				}
				String packetId = mChatMessages.get(mChatMessages.size() - 1).getPacketId();
				if (chatMessage.getPacketId().equals(packetId)) {
					mChatContentView.notifyDataSetInvalidated(true);
				} else {
					mChatMessages.add(chatMessage);
					mChatContentView.notifyDataSetInvalidated(true);
				}
			} else if (action.equals("TYPE_DELETE_MEMBER")) {
				// When the removal concerns this room, the user is sent back to the main screen
				// and this activity closes.
				String rooId = intent.getStringExtra("key");
				if (mUseId.equals(rooId)) {
					ToastUtil.showToast(mContext, "你被踢出了这个群");
					Intent intent1 = new Intent(mContext, MainActivity.class);
					startActivity(intent1);
					finish();
				}
			} else if (action.equals("MSG_BACK")) {
				// Recall: the shown message takes its content and type from the stored copy, which
				// already reflects the withdrawal.
				String packetId = intent.getStringExtra("packetId");
				if (TextUtils.isEmpty(packetId))
					return;
				for (ChatMessage msg : mChatMessages) {
					if (packetId.equals(msg.getPacketId())) {
						ChatMessage msg1 = ChatMessageDao.getInstance().findMsgById(mLoginUserId, mUseId, packetId);
						msg.setContent(msg1.getContent());
						msg.setType(msg1.getType());
						break;
					}
				}
				mChatContentView.notifyDataSetInvalidated();
				return;
			} else if (action.equals(Constants.CHAT_MESSAGE_DELETE_ACTION)) {
				if (mChatContentView == null) {
					return;
				}
				// 10000 is the default returned when the position extra is missing, and it means
				// nothing is to be deleted.
				int postion = intent.getIntExtra(Constants.CHAT_REMOVE_MESSAGE_POSITION, 10000);
				if (postion == 10000) {
					return;
				}
				ChatMessage message = mChatMessages.get(postion);
				boolean isSuccess = ChatMessageDao.getInstance().deleteSingleChatMessage(mLoginUserId, mFriend.getUserId(),
						message);
				if (isSuccess) {
					mChatMessages.remove(postion);
					mChatContentView.notifyDataSetInvalidated();

					// The size equals the old position only when the removed item was the newest
					// one; for example, removing index 4 from 5 leaves size 4. The conversation
					// summary is then rewritten using the removed message after it is blanked to
					// an empty type 1.
					if (mChatMessages.size() == postion && mChatMessages.size() != 0) {
						message.setType(1);
						message.setContent("");
						FriendDao.getInstance().updateLastChatMessage(mLoginUserId, mUseId, message);
					}
					// 发送聊天界面有更新
					MsgBroadcast.broadcastMsgUiUpdate(mContext);
				} else {
					Utils.showShortToast(mContext, getString(R.string.delete_failed));
				}
			}
		}
	};

	/**
	 * Broadcasts a list refresh only if this session sent something; onStop broadcasts again on
	 * every stop regardless.
	 */
	private void doBack() {
		if (mHasSend) {
			// 发送聊天界面有更新
			MsgBroadcast.broadcastMsgUiUpdate(mContext);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		doBack();
	}

	// 绑定服务成功之后
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		// Once bound, joins the room over the service, passing the stored Friend's timeSend as the
		// third argument, and clears any pending notification for this room.
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = ((CoreService.CoreServiceBinder) service).getService();
			if (mService != null) {
				if (isGroupChat) {
					Friend friend = FriendDao.getInstance().getFriend(mLoginUserId, mUseId);
					mService.joinMucChat(mUseId, mLoginNickName, friend.getTimeSend());
				}
			}
			// 删除它的通知提醒
			mService.removeNotification(mFriend.getUserId());
		}
	};
	private String mLoginNickName;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Stops here when onCreate aborted on missing extras, because none of the listeners,
		// receivers or bindings below were set up.
		if (isError) {
			return;
		}
		if (mChatBottomView != null) {
			// Cancels a voice recording still in progress so it is not left running after the
			// screen is gone.
			mChatBottomView.recordCancel();
		}
		// 移除消息监听
		ListenerManager.getInstance().removeChatMessageListener(this);
		// 解除监听事件
		ListenerManager.getInstance().removeMucListener(this);
		mService = null;
		if (mBind) {
			unbindService(mConnection);
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, for example after onCreate finished early because the Friend record was
		// missing; that case is swallowed and any other message is rethrown.
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {
			} else {
				throw e;
			}
		}
		try {
			unregisterReceiver(notice_broadcastReceiver);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {
			} else {
				throw e;
			}
		}
	}

	@Override
	protected void onPause() {
		if (isError) {
			super.onPause();
			return;
		}
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 有待转发的消息时直接发送
		instantChatMessage();
		// 延迟1秒发送新成员入群通知
		sendNoticeJoinNewFriend();
		// Suppresses notifications while this screen is visible; onStop and finish set the flag
		// back to true.
		noNitification();
	}

	/**
	 * One second after onStart, loads the message to forward by packet id from the chat named by
	 * the intent's fromUserId and rewrites its sender, time and packet id as the current user's
	 * own. It then shows it, saves it here and sends it with send, so the mute and encryption
	 * steps of sendMessage do not run. instantMessage is cleared afterwards so a later onStart
	 * does not send it again.
	 */
	private void instantChatMessage() {
		if (!TextUtils.isEmpty(instantMessage)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					String toUserid = getIntent().getStringExtra("fromUserId");
					ChatMessage chatMessage = ChatMessageDao.getInstance().findMsgById(mLoginUserId, toUserid, instantMessage);
					chatMessage.setFromUserId(mLoginUserId);
					chatMessage.setFromUserName(mLoginNickName);
					chatMessage.setMySend(true);
					chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
					chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
					mChatMessages.add(chatMessage);
					mChatContentView.notifyDataSetInvalidated(true);
					ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId,mFriend.getUserId(),chatMessage);
					send(chatMessage);
					instantMessage = null;
				}
			}, 1000);
		}
	}

	// volume
	private AudioManager mAudioManager = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isError) {
			return super.onKeyDown(keyCode, event);
		}
		// Volume keys adjust STREAM_MUSIC with the volume UI and a sound instead of the default
		// stream, and the key is consumed.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	// 点击自己的头像
	@Override
	public void onMyAvatarClick() {
		Intent intent = new Intent(mContext, ContactDetailsActivity.class);
		intent.putExtra("im_account", mLoginUserId);
		startActivity(intent);
	}

	// 点击对方头像
	@Override
	public void onFriendAvatarClick(String UserId) {
		Intent intent = new Intent(mContext, ContactDetailsActivity.class);
		intent.putExtra("type", 0);
		intent.putExtra("im_account", UserId);
		startActivity(intent);
	}

	@Override
	public void onMessageClick(ChatMessage chatMessage) {

	}

	@Override
	public void onMessageLongClick(ChatMessage chatMessage) {

	}

	@Override
	public void onEmptyTouch() {
		// Touching an empty part of the message list collapses the bottom panel and its input
		// state.
		mChatBottomView.reset();
	}

	// 重发
	@Override
	public void onSendAgain(ChatMessage chatMessage) {
		// Types 2, 3, 6 and 9 carry files (image, voice, video and file, as built by the send
		// methods below). A retry uploads first unless isUpload is already true, and otherwise
		// resends the message as it is, keeping its packet id and content.
		if (chatMessage.getType() == 2 || chatMessage.getType() == 3
				|| chatMessage.getType() == 6 || chatMessage.getType() == 9) {
			if (!chatMessage.isUpload()) {
				UploadEngine.uploadImFile(mUseId, chatMessage, mUploadResponse);
			} else {
				send(chatMessage);
			}
		} else {
			send(chatMessage);
		}
	}

	// 撤销
	@Override
	public void onMessageBack(final ChatMessage message, final int position) {
		// Asks the server to withdraw the message. On success the stored row and the list entry
		// become a type 10 withdrawn notice, and a type 202 message carrying the withdrawn packet
		// id is sent to the room so other members update as well.
		DialogHelper.showMessageProgressDialog(MucChatActivity.this,
				InternationalizationHelper.getString("MESSAGE_REVOCATION"));
		Map<String, String> params = new HashMap<>();
		params.put("access_token", MyApplication.getInstance().mAccessToken);
		params.put("messageId", message.getPacketId());
		params.put("roomJid", mUseId);
		params.put("type", "2");
		params.put("delete", "2");
		StringJsonObjectRequest<Void> request = new StringJsonObjectRequest<>(mConfig.USER_DEL_CHATMESSAGE,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						DialogHelper.dismissProgressDialog();
						ToastUtil.showErrorNet(MucChatActivity.this);
					}
				}, new StringJsonObjectRequest.Listener<Void>() {
			@Override
			public void onResponse(ObjectResult<Void> result) {
				DialogHelper.dismissProgressDialog();
				boolean isOk = Result.defaultParser(MucChatActivity.this, result, true);
				if (isOk) {
					ChatMessageDao.getInstance().updateMessageBack(mLoginUserId, mFriend.getUserId(),
							message.getPacketId(), "你");
					mChatMessages.get(position).setContent(InternationalizationHelper.getString("JX_AlreadyWithdraw"));
					mChatMessages.get(position).setType(10);
					mChatContentView.notifyDataSetInvalidated();
					ChatMessage chatMessage1 = new ChatMessage();
					chatMessage1.setType(202);
					chatMessage1.setContent(message.getPacketId());
					chatMessage1.setFromUserId(mLoginUserId);
					chatMessage1.setFromUserName(MyApplication.getInstance().mLoginUser.getNickName());
					chatMessage1.setTimeSend(TimeUtils.sk_time_current_time());
					mService.sendMucChatMessage(mUseId, chatMessage1);
				}
			}
		}, Void.class, params);
		addDefaultRequest(request);

	}

	@Override
	public void onNickNameClick(String UserId) {

	}

	//拨打电话点击
	@Override
	public void onCallListener(int position) {

	}

	/**
	 * Upload callbacks for file messages. Encryption runs after the upload because the uploaded
	 * file's content is what gets sent. On failure the message is matched by local _id, set to
	 * state 2 in memory and in the store, and redrawn without scrolling.
	 */
	private UploadEngine.ImFileUploadResponse mUploadResponse = new UploadEngine.ImFileUploadResponse() {
		@Override
		public void onSuccess(String url, ChatMessage message) {
			if (message.getIsEncrypt() == 1) {
				try {
					String encrypt = DES.encryptDES(message.getContent(), DES_KEY);
					message.setContent(encrypt);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			send(message);
		}

		@Override
		public void onFailure(String url, ChatMessage message) {
			// 更改为失败
			for (int i = 0; i < mChatMessages.size(); i++) {
				ChatMessage msg = mChatMessages.get(i);
				if (message.get_id() == msg.get_id()) {
					msg.setMessageState(2);
					ChatMessageDao.getInstance().updateMessageSendState(mLoginUserId, mUseId,
							message.get_id(), 2);
					mChatContentView.notifyDataSetInvalidated(false);// 因为是重发的，并不是新的消息， 所以不能直接滚动到最低
					break;
				}
			}

		}
	};

	/**
	 * Hands the message to the bound service for this room jid; every send path except the recall
	 * notice in onMessageBack ends here.
	 */
	private void send(ChatMessage message) {
		mService.sendMucChatMessage(mUseId, message);
	}

	// 下面是关于发送消息的方法
	private void sendMessage(ChatMessage chatMessage) {
		// Only the strings "true" and "false" change the flag; a null preference means
		// unencrypted.
		isEncrypt = PreferenceUtils.getString(this, "isEncrypt");
		if (isEncrypt == null) {
			chatMessage.setIsEncrypt(0);
		} else if (isEncrypt.equals("true")) {
			chatMessage.setIsEncrypt(1);
		} else if (isEncrypt.equals("false")) {
			chatMessage.setIsEncrypt(0);
		}
		// When the mute map is empty, the Friend record's roomTalkTime in seconds decides. For
		// example, a value of now plus 60 blocks sending for a minute, and the message just added
		// to the list is removed again.
		if (MyApplication.mRommTime != null && MyApplication.mRommTime.size() == 0) {
			if (mFriend != null) {
				if (mFriend.getRoomTalkTime() > System.currentTimeMillis() / 1000) {
					ToastUtil.showToast(mContext, InternationalizationHelper.getString("HAS_BEEN_BANNED"));
					mChatMessages.remove(chatMessage);
					mChatContentView.notifyDataSetInvalidated(true);
					return;
				}
			}
		}
		// A mute entry keyed by the login user id concatenated with the room's user id is also
		// checked against the current time in seconds, with the same removal when it has not yet
		// expired.
		if (MyApplication.mRommTime.containsKey(mLoginUserId + mFriend.getUserId())) {
			long userDefined = MyApplication.mRommTime.get(mLoginUserId + mFriend.getUserId());
			long current = System.currentTimeMillis() / 1000;
			if (userDefined > current) {
				ToastUtil.showToast(mContext, InternationalizationHelper.getString("HAS_BEEN_BANNED"));
				mChatMessages.remove(chatMessage);
				mChatContentView.notifyDataSetInvalidated(true);
				return;
			}
		}
		mHasSend = true;
		// The packet id is assigned here, after the mute checks, so the saved row, later
		// broadcasts and the sent message all share it.
		chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
		if (isGroupChat) {
			// In group chat the room-specific nickname replaces the account nickname as the sender
			// name when one is set.
			if (!TextUtils.isEmpty(mFriend.getRoomMyNickName())) {
				chatMessage.setFromUserName(mFriend.getRoomMyNickName());
			}
		}

		// The message is saved locally before any upload, encryption or send, so upload failure
		// and state updates can find it by its row id.
		ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, mUseId, chatMessage);
		if (!isSendCollection) {
			// File types upload first unless already uploaded; the upload callback then encrypts
			// and sends. Every other case encrypts here when the flag is 1 and sends at once.
			if (chatMessage.getType() == 2 || chatMessage.getType() == 3
					|| chatMessage.getType() == 6 || chatMessage.getType() == 9) {
				if (!chatMessage.isUpload()) {
					UploadEngine.uploadImFile(mUseId, chatMessage, mUploadResponse);
				} else {
					if (chatMessage.getIsEncrypt() == 1) {
						try {
							String encrypt = DES.encryptDES(chatMessage.getContent(), DES_KEY);
							chatMessage.setContent(encrypt);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					send(chatMessage);
				}
			} else {
				if (chatMessage.getIsEncrypt() == 1) {
					try {
						String encrypt = DES.encryptDES(chatMessage.getContent(), DES_KEY);
						chatMessage.setContent(encrypt);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				send(chatMessage);
			}
		} else {
			if (chatMessage.getIsEncrypt() == 1) {
				try {
					String encrypt = DES.encryptDES(chatMessage.getContent(), DES_KEY);
					chatMessage.setContent(encrypt);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			send(chatMessage);
		}

		// Cleared so that only the sendCollection call that set it skips the upload path.
		isSendCollection = false;
	}

	@Override
	public void stopVoicePlay() {// 停止语音的播放
		VoicePlayer.instance().stop();
	}

	/**
	 * 发送通知
	 */
	private void sendNotice(String body) {
		// Builds a type 10 notice from the current user and runs it through sendMessage, so it is
		// muted, saved and encrypted like any other message.
		if (isOffLin()) {
			return;
		}
		if (TextUtils.isEmpty(body)) {
			return;
		}
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setType(10);
		chatMessage.setContent(body);
		chatMessage.setFromUserName(mLoginNickName);
		chatMessage.setFromUserId(mLoginUserId);
		chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
		mChatMessages.add(chatMessage);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMessage);
	}

	/**
	 * User ids chosen for @-mentions in the current draft; sendAtMessage joins them into the
	 * message's objectId and then clears the list.
	 */
	List<String> atUserid = new ArrayList<>();

	@Override
	public void sendAt() {//@某个人或者全体成员
		// The logged-in user is removed from the candidates before the picker opens; with no
		// members stored locally, loadMembers fetches them from the server and opens the picker
		// when the data arrives.
		List<RoomMember> roomMembers = RoomMemberDao.getInstance().getRoomMember(roomId);
		if (roomMembers.size() > 0) {
			for (int i = 0; i < roomMembers.size(); i++) {
				if (roomMembers.get(i).getUserId().equals(mLoginUserId)) {
					roomMembers.remove(roomMembers.get(i));
				}
			}
			mSelectRoomMemberPopupWindow = new SelectRoomMemberPopupWindow(this, this, roomMembers, mUseId);
			mSelectRoomMemberPopupWindow.showAtLocation(findViewById(R.id.root_view), Gravity.CENTER, 0, 0);
		} else {

			loadMembers(roomId);
		}
		// Toggles the soft keyboard so the member picker is not covered by it.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}


	@Override
	public void LongAvatarClick(ChatMessage chatMessage) {
		// Appends "@name " to the draft and records the sender's id. Because the keyword passed is
		// the whole text, the whole draft is colored; for example "hi @Ann " is colored from 0 to
		// 8.
		String s = mChatBottomView.getmChatEdit().getText().toString();
		s = s +"@" +  chatMessage.getFromUserName() +" ";
		atUserid.add(chatMessage.getFromUserId());
		SpannableString spannableString = matcherSearchTitle(Color.parseColor("#6699FF"), s, s);
		mChatBottomView.getmChatEdit().setText(spannableString);
	}

	@Override
	public void sendAtContent(RoomMember roomMember) {
		// Appends the chosen card name and records the id. If the draft then contains the everyone
		// tag, the draft becomes just "@" plus this card name and the id list holds only this
		// member.
		String s = mChatBottomView.getmChatEdit().getText().toString();
		s = s + roomMember.getCardName() + " ";
		atUserid.add(roomMember.getUserId());
		if (s.contains("@全体成员")) {
			atUserid.clear();
			s = "@" + roomMember.getCardName() + " ";
			atUserid.add(roomMember.getUserId());
		}
		SpannableString spannableString = matcherSearchTitle(Color.parseColor("#6699FF"), s, s);
		mChatBottomView.getmChatEdit().setText(spannableString);
	}

	private List<String> invitembs = new ArrayList<>();

	@Override
	public void sendEveryOne(String all) {
		// The everyone tag text replaces the draft entirely and is colored as a whole.
		SpannableString spannableString = matcherSearchTitle(Color.parseColor("#6699FF"), all, all);
		mChatBottomView.getmChatEdit().setText(spannableString);
	}

	//@人的时候发送消息
	@Override
	public void sendAtMessage(String body) {
		// 发送text
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setType(1);
		chatMessage.setContent(body);
		chatMessage.setFromUserName(mLoginNickName);
		chatMessage.setFromUserId(mLoginUserId);
		chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
		// objectId carries the mention targets. The everyone tag maps to the room jid, and
		// otherwise the ids are joined by single spaces with no trailing space; for example ["a",
		// "b"] gives "a b".
		String s = "";
		if (body.contains("@全体成员")) {
			s = mUseId;
		} else {
			for (int i = 0; i < atUserid.size(); i++) {
				if (i == atUserid.size() - 1) {
					s = s + atUserid.get(i);
				} else {
					s = s + atUserid.get(i)+" ";
				}
			}
		}

		chatMessage.setObjectId(s);
		Log.e("zq", "@群成员:" + s);
		mChatMessages.add(chatMessage);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMessage);
		atUserid.clear();
	}


	// 发送text
	@Override
	public void sendText(String body) {
		// Sending is refused while the service reports it is not authenticated; isOffLin shows the
		// reconnect dialog in that case.
		if (isOffLin()) {
			return;
		}
		if (TextUtils.isEmpty(body)) {
			return;
		}
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setType(1);
		chatMessage.setContent(body);
		chatMessage.setFromUserName(mLoginNickName);
		chatMessage.setFromUserId(mLoginUserId);
		chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
		mChatMessages.add(chatMessage);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMessage);

		// 口令红包：发送的文本与红包口令一致时，更新该红包的状态
		for (ChatMessage msg : mChatMessages) {
			if (msg.getType() == 28 &&
					StringUtils.strEquals(msg.getFilePath(), "3") &&
					body.equalsIgnoreCase(msg.getContent()) &&
					msg.getFileSize() == 1
					) {
				msg.setFileSize(0);
				ChatMessageDao.getInstance().updateMessageFilesize(mLoginUserId, mFriend.getUserId(),
						msg.getPacketId(), 0);
			}
		}

	}

	// 发送gif表情
	@Override
	public void sendGif(String body) {
		if (isOffLin()) {
			return;
		}
		if (TextUtils.isEmpty(body)) {
			return;
		}
		ChatMessage chatMessage = new ChatMessage();
		// Type 5 carries the GIF identifier in the content field.
		chatMessage.setType(5);
		chatMessage.setContent(body);
		chatMessage.setFromUserName(mLoginNickName);
		chatMessage.setFromUserId(mLoginUserId);
		chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
		mChatMessages.add(chatMessage);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMessage);

	}

	@Override
	public void sendCollection(String url) {// 发送收藏表情
		if (isOffLin()) {
			return;
		}
		// Set before sendMessage so this type 2 message, whose content is already a URL, is sent
		// without an upload.
		isSendCollection = true;
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setType(2);
		chatMessage.setContent(url);
		chatMessage.setFromUserName(mLoginNickName);
		chatMessage.setFromUserId(mLoginUserId);
		chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
		mChatMessages.add(chatMessage);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMessage);
	}

	@Override
	public void sendVoice(String filePath, int timeLen) {// 发送音频
		if (isOffLin()) {
			return;
		}
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		File file = new File(filePath);
		long fileSize = file.length();
		ChatMessage chatMessage = new ChatMessage();
		// Type 3 voice messages upload the file at filePath before sending; the file length is
		// narrowed to int for fileSize, and timeLen holds the recording duration.
		chatMessage.setType(3);
		chatMessage.setContent("");
		chatMessage.setFromUserName(mLoginNickName);
		chatMessage.setFromUserId(mLoginUserId);
		chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
		chatMessage.setFilePath(filePath);
		chatMessage.setFileSize((int) fileSize);
		chatMessage.setTimeLen(timeLen);
		mChatMessages.add(chatMessage);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMessage);
	}

	/**
	 * Reached through giveLuban after compression or for GIF files; the two values from
	 * FileDataHelper are stored in location_x and location_y before the type 2 message goes
	 * through sendMessage, which uploads it.
	 */
	public void sendImage(File file) {
		if (!file.exists()) {
			return;
		}
		long fileSize = file.length();
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setType(2);
		chatMessage.setContent("");
		chatMessage.setFromUserName(mLoginNickName);
		chatMessage.setFromUserId(mLoginUserId);
		chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
		String filePath = file.getAbsolutePath();
		chatMessage.setFilePath(filePath);
		chatMessage.setFileSize((int) fileSize);
		int[] sizes = FileDataHelper.getImageParamByIntsFile(filePath);
		chatMessage.setLocation_x(String.valueOf(sizes[0]));
		chatMessage.setLocation_y(String.valueOf(sizes[1]));
		mChatMessages.add(chatMessage);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMessage);
	}

	public void sendVideo(File file) {// 发送视频
		if (isOffLin()) {
			return;
		}
		if (!file.exists()) {
			return;
		}
		long fileSize = file.length();
		ChatMessage chatMessage = new ChatMessage();
		// Type 6 messages upload the file through sendMessage before the message is sent.
		chatMessage.setType(6);
		chatMessage.setContent("");
		chatMessage.setFromUserName(mLoginNickName);
		chatMessage.setFromUserId(mLoginUserId);
		chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
		String filePath = file.getAbsolutePath();
		chatMessage.setFilePath(filePath);
		chatMessage.setFileSize((int) fileSize);
		mChatMessages.add(chatMessage);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMessage);
	}

	public void sendFile(File file) {
		if (isOffLin()) {
			return;
		}
		if (!file.exists()) {
			return;
		}
		long fileSize = file.length();
		ChatMessage chatMessage = new ChatMessage();
		// Type 9 messages carry an arbitrary file and upload it first like the other file types.
		chatMessage.setType(9);
		chatMessage.setContent("");
		chatMessage.setFromUserName(mLoginNickName);
		chatMessage.setFromUserId(mLoginUserId);
		chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
		String filePath = file.getAbsolutePath();
		chatMessage.setFilePath(filePath);
		chatMessage.setFileSize((int) fileSize);
		mChatMessages.add(chatMessage);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMessage);
	}

	public void sendLocate(double latitude, double longitude, String address) {
		if (isOffLin()) {
			return;
		}
		ChatMessage chatMessage = new ChatMessage();
		// Type 4 stores latitude in location_x and longitude in location_y, while the static map
		// image URL in the content lists longitude first; the address text rides in objectId.
		chatMessage.setType(4);
		chatMessage.setFromUserName(mLoginNickName);
		chatMessage.setFromUserId(mLoginUserId);
		chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
		chatMessage.setLocation_x(latitude + "");
		chatMessage.setLocation_y(longitude + "");
		String path = "http://restapi.amap.com/v3/staticmap?location=" + longitude + "," + latitude
				+ "&zoom=12&size=265*80&markers=mid,,A:"
				+ longitude + "," + latitude
				+ "&key=" + Contents.dituMapKey;
		chatMessage.setContent(path);
		chatMessage.setObjectId(address);
		mChatMessages.add(chatMessage);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMessage);
	}

	public void sendCard(Friend friend) {
		if (isOffLin()) {
			return;
		}

		ChatMessage chatMessage = new ChatMessage();
		// Type 8 contact card: objectId is the card user's id and the content is their nick name.
		chatMessage.setType(8);
		chatMessage.setFromUserName(mLoginNickName);
		chatMessage.setFromUserId(mLoginUserId);
		chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
		chatMessage.setObjectId(friend.getUserId());
		chatMessage.setContent(friend.getNickName());
		mChatMessages.add(chatMessage);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMessage);
	}

	/**
	 * Asks the server to create the red packet; only after it returns does a type 28 message go
	 * out, with the packet id in objectId. Null data shows the insufficient balance message, and
	 * network errors are ignored.
	 */
	public void sendRed(String type, String money, String count, String word) {
		Map<String, String> params = new HashMap<>();
		params.put("access_token", MyApplication.getInstance().mAccessToken);
		params.put("type", type);
		params.put("money", money);
		params.put("count", count);
		params.put("greetings", word);
		params.put("roomJid", mUseId);
		StringJsonObjectRequest<RedPacket> request = new StringJsonObjectRequest<>(mConfig.REDPACKET_SEND,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				}, new StringJsonObjectRequest.Listener<RedPacket>() {
			@Override
			public void onResponse(ObjectResult<RedPacket> result) {
				RedPacket packet = result.getData();
				if (packet == null) {
					ToastUtil.showToast(mContext, InternationalizationHelper.getString("JX_NotEnough"));
				} else {
					String id = packet.getId();
					// 发送红包
					ChatMessage chatMessage = new ChatMessage();
					chatMessage.setType(28);
					chatMessage.setFromUserName(mLoginNickName);
					chatMessage.setFromUserId(mLoginUserId);
					chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
					chatMessage.setContent(packet.getGreetings());
					chatMessage.setObjectId(id);
					chatMessage.setFilePath(packet.getType() + "");    // 单人红包  群组红包
					chatMessage.setFileSize(packet.getStatus());    // 文件长度存储该红包状态
					mChatMessages.add(chatMessage);

					mChatContentView.notifyDataSetInvalidated(true);
					Log.e("zq", "redpacketId" + " " + " type= " + chatMessage.getObjectId() + "   " + chatMessage.getFilePath() + "   " + chatMessage.getFileSize());
					sendMessage(chatMessage);
					// 刷新余额
					mChatContentView.updateMyBalance();
				}
			}

		}, RedPacket.class, params);
		addDefaultRequest(request);
	}

	@Override
	public void clickPhoto() {
		// Picked images come back under REQUEST_CODE_PICK_PHOTO and go through giveLuban.
		CameraUtil.pickImageSimple(this, REQUEST_CODE_PICK_PHOTO);
		mChatBottomView.reset();
	}

	@Override
	public void clickCamera() {
		// Checks the camera permission before launching the system camera.
		onCall();
		mChatBottomView.reset();
	}

	@Override
	public void clickVideo() {
	}

	@Override
	public void clickAudio() {
	}

	@Override
	public void clickVideoChat() {
	}

	@Override
	public void clickFile() {
	}

	@Override
	public void clickLocation() {// 发送位置
		// The chosen place returns as a LocationEvent on EventBus, handled by sendLocation below,
		// rather than through onActivityResult.
		Intent intent = new Intent(mContext, SendLocationActivity.class);
		startActivity(intent);
	}

	@Override
	public void clickCard() {

	}

	@Override
	public void clickRedpacket() {
	}

	@Override
	public void onInputState() {

	}

	/**
	 * timeSend of the oldest shown message, in seconds, used as the upper bound when reading older
	 * pages from the store.
	 */
	private long mMinId = 0;
	// 每次从本地数据库拿消息时，拿的记录数
	private int mPageSize = 20;
	// 是否还有更多聊天记录
	private boolean mHasMoreData = true;// true 代表更多

	/**
	 * Reads the next page older than mMinId from the local store and prepends it. When the store
	 * has nothing, only a pull-down refresh (isGoBottom false) asks the server through
	 * getNetSingle. A pending search replaces the page with the search result once.
	 */
	private void loadDatas(boolean isGoBottom) {
		if (mChatMessages.size() > 0) {
			mMinId = mChatMessages.get(0).getTimeSend();
		}
		List<ChatMessage> chatMessages = ChatMessageDao.getInstance().getMucChatMessages(mLoginUserId, mFriend.getUserId(), mMinId, mPageSize);
		if (issearch) {
			chatMessages = ChatMessageDao.getInstance().searchChatMessage(mLoginUserId, mFriend.getUserId(), msearch_id);
			issearch = false;
		}
		if (chatMessages == null || chatMessages.size() <= 0) {
			if (!isGoBottom) {
				getNetSingle();
			}
		} else {
			long currentTime = System.currentTimeMillis() / 1000;
			for (int i = 0; i < chatMessages.size(); i++) {
				ChatMessage chatMessage = chatMessages.get(i);
				if (showRead) {
					chatMessage.setShowMucRead(showRead);
				}
				mChatMessages.add(0, chatMessage);
			}
			mChatContentView.notifyDataSetInvalidated(chatMessages.size());
			mChatContentView.headerRefreshingCompleted();
			// mHasMoreData is only lowered by the server paths, so once the server is exhausted,
			// later local pages also stop pull-down refreshing.
			if (!mHasMoreData) {
				mChatContentView.setNeedRefresh(false);
			}
		}
	}

	private Uri photoUri;

	public void onCall() {
		// Android6.0运行时权限
		if (Build.VERSION.SDK_INT >= 23) {
			int check = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
			if (check != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
			} else {
				showUploadAvatarDialog();
			}
		} else {
			showUploadAvatarDialog();
		}
	}

	public void showUploadAvatarDialog() {
		// 拍照获取图片
		photoUri = Utils.getMediaFileCacheUri(this);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getCameraOutputUri(this, photoUri));
		startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);

	}

	private static final int REQUEST_CAPTURE_PHOTO = 10002;

	private Uri mNewPhotoUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_CAPTURE_PHOTO) {// 拍照
			if (resultCode == RESULT_OK) {
				if (mNewPhotoUri == null) {
					ToastUtil.showToast(this, R.string.c_take_picture_failed);
					return;
				}
				File mImageFile = new File(mNewPhotoUri.getPath());
				//使用Luban进行图片压缩
				giveLuban(mImageFile);
			}

		} else if (requestCode == REQUEST_CODE_PICK_PHOTO) {// 从相册中选择
			if (resultCode == RESULT_OK) {
				if (data == null || data.getData() == null) {
					ToastUtil.showToast(this, R.string.c_photo_album_failed);
					return;
				}
				// The picked Uri is turned into a file path and sent through giveLuban, which
				// compresses it unless it is a GIF.
				String path = CameraUtil.getImagePathFromUri(MucChatActivity.this, data.getData());
				File mImageFile = new File(path);
				//使用Luban进行图片压缩
				giveLuban(mImageFile);
			}
		} else if (requestCode == REQUEST_CODE_SELECT_VIDE0) {// 发送视频
			if (resultCode == RESULT_OK) {
				if (data == null) {
					return;
				}
				// The video picker returns a plain file path in the "file_path" extra; an empty
				// path or a missing file is reported as a failed selection.
				String filePath = data.getStringExtra("file_path");
				if (TextUtils.isEmpty(filePath)) {
					ToastUtil.showToast(this, R.string.select_failed);
					return;
				}
				File file = new File(filePath);
				if (!file.exists()) {
					ToastUtil.showToast(this, R.string.select_failed);
					return;
				}
				sendVideo(file);// 视频
			}
		} else if (requestCode == REQUEST_CODE_SELECT_FILE) {
			if (resultCode == RESULT_OK) {
				String path = null;
				if (data != null) {
					Uri uri = data.getData();
					// The chosen Uri is turned into a file path; any failure leaves the path null,
					// which is reported as a failed selection below.
					Log.i(TAG, "Uri = " + uri.toString());
					try {
						path = FileUtils.getPath(this, uri);
					} catch (Exception e) {
						Log.e("roamer", "File select error", e);
					}
				}
				if (TextUtils.isEmpty(path)) {
					ToastUtil.showToast(this, R.string.select_failed);
					return;
				}
				File file = new File(path);
				if (!file.exists()) {
					ToastUtil.showToast(this, R.string.select_failed);
					return;
				}
				sendFile(file);
			}
		} else if (requestCode == 13) {
			// The red packet form returns type, money, count and words extras, which are passed to
			// sendRed as they are.
			if (data != null && data.getExtras() != null) {
				Bundle extras = data.getExtras();
				sendRed(extras.getString("type"), extras.getString("money"),
						extras.getString("count"), extras.getString("words"));
			}
		} else if (requestCode == REQUEST_CAPTURE_PHOTO) {  // 调用系统照相功能
			// When the camera returns no Uri, the file is read from photoUri, which was passed as
			// EXTRA_OUTPUT. When it returns one, outputUri stays the fresh cache Uri, and the
			// existence check below decides whether anything is sent.
			if (resultCode == RESULT_OK) {
				// 照片URI
				Uri originalUri = null;
				if (data == null) {
					originalUri = null;
				} else {
					originalUri = data.getData();
				}

				Uri outputUri = Utils.getMediaFileCacheUri(this);

				// 如果返回的是原生相机指定的返回目录，则originalUri为空
				if (originalUri == null) {
					outputUri = photoUri;
				}

				Log.e(TAG, "onActivityResult: photoUri：" + photoUri);
				//判断outputUri是否正常
				if (outputUri == null || outputUri.getPath() == null) {
					Utils.showShortToast(this, "相机异常！");
					return;
				}
				Log.e(TAG, "onActivityResult: outputUri.getPath()：" + outputUri.getPath());

				String filePath = outputUri.getPath();
				File f = new File(filePath);

				if (!f.exists()) {
					Utils.showShortToast(this, "没找到文件");
					return;
				}
				Log.d(TAG, "filePath：" + filePath);
				giveLuban(f);
			}
		}

		//处理ucrop图片
		if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			String filePath = UCrop.getOutput(data).getPath();
			File f = new File(filePath);

			if (!f.exists()) {
				Utils.showShortToast(this, "没找到文件");
				return;
			}
			Log.d(TAG, "filePath：" + filePath);
			giveLuban(f);
		}

	}

	/**
	 * 使用Luban进行图片压缩，gif图片直接发送
	 */
	private void giveLuban(File imageFile) {
		// GIF files are sent unchanged. Other images go through Luban, whose ignoreBy(1024) leaves
		// files of 1024 KB or less uncompressed. A failed compression still sends the original
		// file.
		if (imageFile.getPath().endsWith(".gif")) {
			sendImage(imageFile);
		} else {
			Log.e("zq", "压缩前图片路径:" + imageFile.getPath() + "压缩前图片大小:" + imageFile.length() / 1024 + "KB");
			Luban.with(this)
					.load(imageFile)
					.ignoreBy(1024)
					.setCompressListener(new OnCompressListener() {
						@Override
						public void onStart() {
							Log.e("zq", "开始压缩");
						}

						@Override
						public void onSuccess(File file) {
							Log.e("zq", "压缩成功");
							Log.e("zq", "压缩后图片位置:" + file.getPath() + "压缩后图片大小:" + file.length() / 1024 + "KB");
							sendImage(file);
						}

						@Override
						public void onError(Throwable e) {
							Log.e("zq", "压缩失败");
							sendImage(imageFile);
						}
					}).launch();
		}
	}

	@Override
	public void onMessageSendStateChange(int messageState, int msgId) {
		// The service reports state changes by local row id; the first match is updated and the
		// list redrawn.
		for (int i = 0; i < mChatMessages.size(); i++) {
			ChatMessage msg = mChatMessages.get(i);
			if (msgId == msg.get_id()) {
				msg.setMessageState(messageState);
				mChatContentView.notifyDataSetInvalidated();
				break;
			}
		}
	}

	@Override
	public boolean onNewMessage(String fromUserId, ChatMessage message, boolean isGroupMsg) {
		// 判断消息是否为当前群发送的消息，是的话处理消息，反之丢掉
		if (mFriend.getUserId().equals(fromUserId)) {
			// 收到当前群的消息时停止播放提示音
			NoticeVoicePlayer.getInstance().stop();
		}

		// Stops the notice sound for messages from this room. A group flag that differs from this
		// screen's, or a sender other than this room jid (compared ignoring case), returns false
		// without touching the list. A matching message is appended and true is returned.
		if (isGroupMsg != isGroupChat) {// 群聊/非群聊
			return false;
		} else {
			if (mUseId.compareToIgnoreCase(fromUserId) == 0) {
				mChatMessages.add(message);
				mChatContentView.notifyDataSetInvalidated(true);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDeleteMucRoom(String userId) {
		// Closes the screen when this room is deleted.
		if (userId != null && userId.equals(mUseId)) {
			finish();
		}
	}

	@Override
	public void onMyBeDelete(String userId) {
		// Closes the screen when the removed user is the one logged in.
		if (userId != null && userId.equals(mLoginUserId)) {
			finish();
		}
	}

	@Override
	public void onNickNameChange(String userId, String reName, String nickName) {
		// When the renamed member is the logged-in user, the room nickname is updated for sending
		// and display; in every case for this room the list is cleared and a page reloaded so
		// sender names are redrawn.
		if (userId != null && userId.equals(mUseId)) {
			if (reName.equals(mLoginUserId)) {
				mFriend.setRoomMyNickName(nickName);
				mChatContentView.setRoomNickName(nickName);
			}
			mChatMessages.clear();
			loadDatas(false);

		}

	}

	@Override
	public void onMyVoiceBanned(String userId, int roomTalkTime) {
		if (userId != null && userId.equals(mUseId)) {
			// Stores the new mute deadline in seconds on the Friend record, which sendMessage
			// checks while the mute map is empty.
			mFriend.setRoomTalkTime(roomTalkTime);
		}

	}

	/** 聊天界面显示时关闭通知标记，离开界面时（onStop / finish）恢复 */
	private void noNitification() {
		PreferenceUtils.putBoolean(this, Constants.IS_NOTIFICATION, false);
	}

	@Override
	public void finish() {
		super.finish();
		// Restores notifications however the screen closes, pairing with noNitification in
		// onStart.
		PreferenceUtils.putBoolean(this, Constants.IS_NOTIFICATION, true);
	}

	private TextView tvTittle;

	private void setAlreadyRead() {
		//未读提示归0
		FriendDao.getInstance().markUserMessageRead(mLoginUserId, mUseId);

	}

	@Override
	public void clickPwdRed(String str) {
		// Puts the red packet password into the draft, so sending it makes the loop in sendText
		// update that packet's status.
		mChatBottomView.getmChatEdit().setText(str);
	}

	// 在activity的onCreate()中註冊这个广播监听器
	private void regriest() {
		// The second receiver handles member-join events and is unregistered separately in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("AddNewFriendToGroup");
		filter.addAction("NEW_MEMBER_ADD");
		registerReceiver(notice_broadcastReceiver, filter, Constants.BROADCAST_PERMISSION, null);
	}

	private Notice_BroadcastReceiver notice_broadcastReceiver = new Notice_BroadcastReceiver();
	LoadingDialog mLoadDialog;

	public boolean isOffLin() {
		// Returns true and offers a reconnect only when the service is bound but not
		// authenticated; with no bound service it returns false and sending goes ahead.
		if (mService != null && !mService.isAuthenticated()) {
			new AlertDialog.Builder(MucChatActivity.this)
					.setTitle(InternationalizationHelper.getString("JX_Tip"))
					.setMessage(getString(R.string.you_are_offline))
					.setPositiveButton(InternationalizationHelper.getString("RECONNECT"), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mLoadDialog = new LoadingDialog(mContext);
							mLoadDialog.show();
							ReConnectThrad re = new ReConnectThrad();
							re.start();

						}
					}).setNegativeButton(InternationalizationHelper.getString("NO"), null)
					.show();
			return true;
		}
		return false;
	}

	/**
	 * Logs out without stopping the service, then two seconds later logs in again on the UI
	 * thread, through postDelayed on the content view, with the stored credentials, and dismisses
	 * the loading dialog.
	 */
	public class ReConnectThrad extends Thread {

		@Override
		public void run() {
			if (mService == null) {
				mLoadDialog.dismiss();
				Toast.makeText(MucChatActivity.this, getString(R.string.net_exception), Toast.LENGTH_SHORT).show();
				return;
			}
			mService.logoutWithOutStopSelf();
			mChatContentView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mService.getmConnectionManager() == null) {
						mLoadDialog.dismiss();
						return;
					}
					mService.getmConnectionManager().login(mLoginUserId, MyApplication.getInstance().mLoginUser.getPassword());
					mLoadDialog.dismiss();
				}
			}, 2000);
		}

	}

	private class Notice_BroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {

			// AddNewFriendToGroup only has an effect while a join notice from the intent is
			// pending; NEW_MEMBER_ADD loads the stored join message by packet id and appends it,
			// ignoring ids not found.
			if (intent.getAction().equals("AddNewFriendToGroup")) {
				sendNoticeJoinNewFriend();
			} else if (intent.getAction().equals("NEW_MEMBER_ADD")) {
				String msg_id = intent.getStringExtra("packetId");
				ChatMessage msg = ChatMessageDao.getInstance().findMsgById(mLoginUserId, mFriend.getUserId(), msg_id);
				if (mChatMessages == null || msg == null) return;
				mChatMessages.add(msg);
				mChatContentView.notifyDataSetInvalidated(true);
			}
		}
	}

	// 收到选择的位置后发送位置消息
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void sendLocation(LocationEvent locationEvent) {
		sendLocate(locationEvent.getLantitude(), locationEvent.getLangtude(), locationEvent.getAdress());
	}

	private void loadMembers(final String roomId) {

		// Copies each member of the fetched room into the local member table, using the nick name
		// as both user and card name, then re-reads the table, drops the logged-in user and opens
		// the picker. Failures are silent.
		Map<String, String> params = new HashMap<>();
		params.put("access_token", MyApplication.getInstance().mAccessToken);
		params.put("roomId", roomId);
		StringJsonObjectRequest<MucRoom> request = new StringJsonObjectRequest<>(mConfig.ROOM_GET,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
					}
				}, new StringJsonObjectRequest.Listener<MucRoom>() {
			@Override
			public void onResponse(ObjectResult<MucRoom> result) {
				boolean isOk = Result.defaultParser(mContext, result, true);
				if (isOk && result.getData() != null) {
					MucRoom mucRoom = result.getData();
					for (int i = 0; i < mucRoom.getMembers().size(); i++) {
						RoomMember roomMember = new RoomMember();
						roomMember.setRoomId(mucRoom.getId());
						roomMember.setUserId(mucRoom.getMembers().get(i).getUserId());
						roomMember.setUserName(mucRoom.getMembers().get(i).getNickName());
						roomMember.setCardName(mucRoom.getMembers().get(i).getNickName());
						roomMember.setRole(mucRoom.getMembers().get(i).getRole());
						roomMember.setCreateTime(mucRoom.getMembers().get(i).getCreateTime());
						RoomMemberDao.getInstance().saveSingleRoomMember(mucRoom.getId(), roomMember);
					}
					List<RoomMember> roomMembers = RoomMemberDao.getInstance().getRoomMember(roomId);
					for (int i = 0; i < roomMembers.size(); i++) {
						if (roomMembers.get(i).getUserId().equals(mLoginUserId)) {
							roomMembers.remove(roomMembers.get(i));
						}
					}
					mSelectRoomMemberPopupWindow = new SelectRoomMemberPopupWindow(MucChatActivity.this, MucChatActivity.this, roomMembers, mUseId);
					mSelectRoomMemberPopupWindow.showAtLocation(findViewById(R.id.root_view), Gravity.CENTER, 0, 0);
				}
			}
		}, MucRoom.class, params);
		addDefaultRequest(request);
	}

	public static SpannableString matcherSearchTitle(int color, String s, String keyWord) {
		String s1 = s.toLowerCase();
		String s2 = "";
		if (keyWord != null) {
			s2 = keyWord.toLowerCase();
		}
		// 关键字按字面匹配
		Pattern p = Pattern.compile(Pattern.quote(s2));
		Matcher m = p.matcher(s1);
		SpannableString spannableString = new SpannableString(s);
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}


}
