/*
 * Runs a one-to-one chat screen. It takes the friend from the intent or saved state, pages stored
 * messages from the local database into mChatMessages, and asks the server for history only when a
 * pull-to-refresh finds nothing stored. The send methods build a ChatMessage, append it to the
 * list, and pass it to sendMessage, which stores it, uploads media through UploadEngine, and hands
 * it to the bound CoreService. Incoming messages, state changes and recalls arrive through
 * listener callbacks and two broadcast receivers that edit the same list and refresh
 * ChatContentView. onStart turns the IS_NOTIFICATION preference off, and onStop and finish turn it
 * back on.
 */
package com.norlatro.zhcccus.ui.message;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norlatro.zhcccus.AlumniCircle.infoCenterActivity;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.NetWorkObservable;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.adapter.MessageEventRequert;
import com.norlatro.zhcccus.adapter.MessageUploadChatRecord;
import com.norlatro.zhcccus.audio.NoticeVoicePlayer;
import com.norlatro.zhcccus.audio_x.VoicePlayer;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.bean.User;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.ChatRecord;
import com.norlatro.zhcccus.bean.redpacket.RedPacket;
import com.norlatro.zhcccus.broadcast.MsgBroadcast;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.contact.contact_details.SimpleChattingDetailsActivity;
import com.norlatro.zhcccus.contact.contact_details.bykeyid.ContactDetailsByKeyIdModel;
import com.norlatro.zhcccus.db.InternationalizationHelper;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.dialog.HintDialog;
import com.norlatro.zhcccus.dialog.WringDialog;
import com.norlatro.zhcccus.dialog.loadingDialog;
import com.norlatro.zhcccus.downloader.Downloader;
import com.norlatro.zhcccus.helper.FileDataHelper;
import com.norlatro.zhcccus.helper.UploadEngine;
import com.norlatro.zhcccus.location.LocationEvent;
import com.norlatro.zhcccus.location.SendLocationActivity;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.subscribe.Bean.isChatBean;
import com.norlatro.zhcccus.subscribe.Details.SubscribeDetailsActivity;
import com.norlatro.zhcccus.subscribe.MyHttpRetrifit;
import com.norlatro.zhcccus.subscribe.subscribeInterface;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.CameraUtil;
import com.norlatro.zhcccus.util.CharUtils;
import com.norlatro.zhcccus.util.Constants;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DES;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.PreferenceUtils;
import com.norlatro.zhcccus.util.StringUtils;
import com.norlatro.zhcccus.util.SystemUtil;
import com.norlatro.zhcccus.util.TimeUtils;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.view.ChatBottomView;
import com.norlatro.zhcccus.view.ChatContentView;
import com.norlatro.zhcccus.view.PullDownListView;
import com.norlatro.zhcccus.volley.ArrayResult;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonArrayRequest;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.norlatro.zhcccus.xmpp.CoreService;
import com.norlatro.zhcccus.xmpp.ListenerManager;
import com.norlatro.zhcccus.xmpp.listener.ChatMessageListener;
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

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import temp.TanX;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the listener for the content view, the bottom input bar, incoming XMPP messages, network
 * changes and the role lookup, so most public methods below are callbacks from one of these
 * sources.
 */
public class ChatActivity extends BaseActivity implements ChatContentView.MessageEventListener,
		ChatBottomView.ChatBottomListener, ChatMessageListener, NetWorkObservable.NetWorkObserver,rolePresenter.roleView {

	/**
	 * Key used both for the Friend intent extra and for the saved-instance bundle, so onCreate can
	 * read the friend back from either place.
	 */
	public static final String FRIEND = "friend";
	/**
	 * Ten-second countdown whose ticks do nothing. The Refresh broadcast restarts it each time a
	 * typing packet (type 201) comes from this friend, so the "typing" title reverts 10 s after
	 * the last such packet.
	 */
	CountDownTimer time = new CountDownTimer(10000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
		}
		@Override
		public void onFinish() {

			// Same title rule as initView: the remark name wins whenever it is non-null, otherwise
			// the nickname is shown.
			String remarkName = mFriend.getRemarkName();
			if (remarkName == null) {
				nameTv.setText(mFriend.getNickName());
			} else {
				nameTv.setText(remarkName);
			}


		}
	};
	private ImageView mPersonInfo;
	private ChatContentView mChatContentView;
	private ChatBottomView mChatBottomView;
	private AudioManager mAudioManager = null;

	private CoreService mService;
	private List<ChatMessage> mChatMessages;
	private List<Friend> mBlackList;

	private Friend mFriend;
	private String mLoginUserId;
	private String mLoginNickName;

	private ImageView mCall;

	/**
	 * Red-packet request codes. Only REQUEST_CODE_SEND_RED is matched as a request code in
	 * onActivityResult; REQUEST_CODE_SEND_RED_PT is compared against the result code there to
	 * choose which extra holds the message text.
	 */
	public static final int REQUEST_CODE_SEND_RED_PT = 10;// 普通红包
	public static final int REQUEST_CODE_SEND_RED_KL = 11;// 口令红包
	public static final int REQUEST_CODE_SEND_RED_PSQ = 12;// 拼手气红包
	public static final int REQUEST_CODE_SEND_RED = 13;

	private static final int REQUEST_CODE_CAPTURE_PHOTO = 1;// 拍照
	private static final int REQUEST_CODE_PICK_PHOTO = 2;// 从相册选择
	private static final int REQUEST_CODE_SELECT_VIDE0 = 3;// 选择视频
	private static final int REQUEST_CODE_SELECT_FILE = 4;// 选择文件

	/**
	 * Set by sendMessage. doBack broadcasts a message-list UI update only when this flag is true.
	 */
	private boolean mHasSend = false; // 是否发过消息
	private Uri mNewPhotoUri;// 用于拍照
	/**
	 * Raised by sendCollection just before it calls sendMessage, so that sendMessage sends the
	 * emoji path directly instead of uploading it as an image; sendMessage clears it again at the
	 * end.
	 */
	private boolean isSendCollection;
	/**
	 * Copied onto outgoing collection, voice, image and video messages; no shown code changes it
	 * from 0.
	 */
	private int isReadDel = 0;
	/**
	 * Timestamp of a searched record, read from the "jilu_id" extra only when the "isserch" extra
	 * is true.
	 */
	private long msearchTime = 0;
	/**
	 * When true, the first loadDatas call replaces the normal page with the search result around
	 * msearchTime and then clears this flag, so later pages load normally.
	 */
	private  boolean issearch ;
	private CompositeSubscription compositeSubscription;
	private ContactDetailsByKeyIdModel contactDetailsByKeyIdModel;
	private TextView nameTv;
	private String instantMessage;
	loadingDialog mLoadDialog;
	private TextView mClass;
	/**
	 * Filled by initFriendState from the profile's TEL field; while it is empty, the call icon
	 * shows a toast instead of dialing.
	 */
	private String tel = "";
	/**
	 * True when the friend's nickname contains the alumni tag. It switches the sender name to the
	 * alumni nickname, changes the avatar click targets, and hides the call, info and state views.
	 */
	private boolean alumniStatus = false;
	/**
	 * Profile user id fetched by initFriendState in alumni mode; onFriendAvatarClick does nothing
	 * until it is set.
	 */
	private String mainFriendUserId;
	private LinearLayout state;
	/**
	 * Registered in onCreate for TYPE_DELALL and the chat-message-delete action. Any action other
	 * than TYPE_DELALL is handled as a delete request carrying a list position.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The friend relationship was removed. A toast shows whether it was a block or a
			// deletion, then the screen opens MainActivity and closes itself.
			if (intent.getAction().equals("TYPE_DELALL")) {// 被好友删除了
				boolean black = intent.getBooleanExtra("BLACK", false);
				if (black) {
					Utils.showShortToast(mContext, "被拉黑");
				} else {
					Utils.showShortToast(mContext, InternationalizationHelper.getString("JXAlert_DeleteFirend"));
				}

				Intent intents = new Intent(mContext, MainActivity.class);
				ChatActivity.this.startActivity(intents);
				ChatActivity.this.finish();
			} else {
				
				if (mChatContentView != null) {
					// 10000 is a sentinel meaning the intent carried no position, so nothing is
					// deleted.
					int position = intent.getIntExtra(Constants.CHAT_REMOVE_MESSAGE_POSITION, 10000);// 获取删除消息的位置
					if (position == 10000) {// 没有删除消息的位置
						return;
					}
					if (mChatMessages == null || mChatMessages.size() == 0) {
						return;
					}
					// The position indexes mChatMessages directly, so the sender must use the same
					// order as this list.
					ChatMessage message = mChatMessages.get(position);
					int isReadDel = message.getIsReadDel();
					// The row is deleted from the database first; the list is only changed when
					// that delete reports success.
					boolean isSuccess = ChatMessageDao.getInstance().deleteSingleChatMessage(mLoginUserId,
							mFriend.getUserId(), message);

					// For ordinary messages, the friend's last-message summary is rewritten when
					// the removed item was the last one. Example: with 5 messages, deleting
					// position 4 leaves size 4, which equals the position, so the removed message
					// is reset to type 1 with blank content and stored as the summary. If the list
					// becomes empty, the summary is left to onStop.
					if (isSuccess && isReadDel == 0) {// 从数据库中删除聊天记录成功
						mChatMessages.remove(position);// 从当前聊天的消息集合中删除

						mChatContentView.notifyDataSetInvalidated(true);
						if (mChatMessages.size() == position) {// 删除的是最后一条消息
							if (mChatMessages.size() != 0) {// 消息未全部删除
								message.setType(1);
								message.setContent("");
								FriendDao.getInstance().updateLastChatMessage(mLoginUserId, mFriend.getUserId(),
										message);
							}
						}
						MsgBroadcast.broadcastMsgUiUpdate(mContext);// 更新聊天界面
					} else if (isSuccess && isReadDel == 1) {
						mChatMessages.remove(position);// 从当前聊天的消息集合中删除
						mChatContentView.notifyDataSetInvalidated(true);
						MsgBroadcast.broadcastMsgUiUpdate(mContext);// 更新聊天界面
					} else {
						Toast.makeText(mContext, R.string.delete_failed, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};

	/**
	 * mService stays null until the binding started in onCreate completes. Once connected, the
	 * service clears this friend's notifications.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = ((CoreService.CoreServiceBinder) service).getService();
			mService.removeNotification(mFriend.getUserId());// 清空通知栏
		}

	};

	/**
	 * Completion callback handed to UploadEngine by sendMessage and onSendAgain. Success finishes
	 * the send; failure marks the message failed.
	 */
	private UploadEngine.ImFileUploadResponse mUploadResponse = new UploadEngine.ImFileUploadResponse() {
		@Override
		public void onSuccess(String toUserId, ChatMessage message) {
			//上传时时加密了，那么发送时也必须加密，否者聊天发送的内容是没有加密的。
			if (message.getIsEncrypt() == 1) {
				// If the message is flagged for encryption, its content is DES-encrypted in place
				// before sending. An encryption exception is only printed, and the content goes
				// out unchanged.
				try {
				String content = DES.encryptDES(message.getContent(), "12345678");
					message.setContent(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mService.sendChatMessage(mFriend.getUserId(), message);
		}

		@Override
		public void onFailure(String toUserId, ChatMessage message) {
			// Finds the message by its database _id and marks it state 2 (failed) in both the list
			// and the database, so the row shows as failed and can be resent.
			for (int i = 0; i < mChatMessages.size(); i++) {
				ChatMessage msg = mChatMessages.get(i);
				if (message.get_id() == msg.get_id()) {
					msg.setMessageState(2);
					ChatMessageDao.getInstance().updateMessageSendState(mLoginUserId, mFriend.getUserId(),
							message.get_id(), 2);
					mChatContentView.notifyDataSetInvalidated(false);
					break;
				}
			}
		}
	};

	/**
	 * Paging boundary in send-time units. It is recomputed before every local page query from the
	 * oldest loaded message, or from the newest stored message when the list is empty.
	 */
	private long mMinId = 0;
	/**
	 * Page size shared by the database query and the server history request.
	 */
	private int mPageSize = 20;
	/**
	 * Set by getNetSingle to whether the server returned a full page; once false, a successful
	 * page load turns off pull-to-refresh.
	 */
	private boolean mHasMoreData = true;
	/**
	 * Registered by regrist and unregistered in onDestroy; it handles read receipts, failures,
	 * typing, recalls and list reloads.
	 */
	RefreshBroadcastReceiver receiver = new RefreshBroadcastReceiver();

	/**
	 * Creation time used only to log how long onStart and onResume take to arrive.
	 */
	private long currtTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currtTime = System.currentTimeMillis();
		setContentView(R.layout.chat);
		EventBus.getDefault().register(this);
		mLoadDialog = new loadingDialog();
		Bundle bundles = new Bundle();
		bundles.putString("content", getString(R.string.wait));
		mLoadDialog.setArguments(bundles);
		// The order below matters: mFriend and mChatMessages must exist before initView, because
		// initView reads the friend and hands the list to ChatContentView.
		mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
		// A saved bundle takes precedence over the intent, and the network profile refresh only
		// runs on a fresh launch.
		if (savedInstanceState != null) {
			mFriend = (Friend) savedInstanceState.getSerializable(FRIEND);
		} else if (getIntent() != null) {
			mFriend = (Friend) getIntent().getSerializableExtra(FRIEND);
			loadOthersInfoFromNet();
		}

		// The alumni tag in the friend's nickname makes this user send under the tagged alumni
		// nickname instead of the login nickname.
		if (mFriend != null && mFriend.getNickName().contains("[校友圈]")) {
			mLoginNickName = "[校友圈] " + LoginUtils.getAlumniNickName(this);
			alumniStatus = true;
		} else {
			mLoginNickName = MyApplication.getInstance().mLoginUser.getNickName();
		}


		issearch = getIntent().getBooleanExtra("isserch",false);
		compositeSubscription = new CompositeSubscription();
		contactDetailsByKeyIdModel = new ContactDetailsByKeyIdModel();
		if(issearch){
			msearchTime = getIntent().getLongExtra("jilu_id",0);
		}
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The list must be created before initView passes it to ChatContentView.setData.
		mChatMessages = new ArrayList<ChatMessage>();
		redPasswords = new ArrayList<>();
		// Downloads go to a per-user folder: app directory, then login user id, then the standard
		// music directory name.
		Downloader.getInstance().init(MyApplication.getInstance().mAppDir + File.separator + mLoginUserId + File.separator
				+ Environment.DIRECTORY_MUSIC);
		initView();

		// Marks this friend's messages as read before the first page is loaded.
		FriendDao.getInstance().markUserMessageRead(mLoginUserId, mFriend.getUserId());

		// true marks the first load: if the database has no messages, nothing is fetched from the
		// server at this point.
		loadDatas(true);

		mChatContentView.notifyDataSetInvalidated(true);

		// Registers for incoming messages and binds CoreService. Until onServiceConnected runs,
		// mService is null.
		ListenerManager.getInstance().addChatMessageListener(this);
		bindService(CoreService.getIntent(), mConnection, Context.BIND_AUTO_CREATE);
		
		// Id of a stored message to forward, which instantChatMessage sends once onStart runs.
		instantMessage = getIntent().getStringExtra("messageId");
		IntentFilter filter = new IntentFilter();
		filter.addAction("TYPE_DELALL");
		filter.addAction(Constants.CHAT_MESSAGE_DELETE_ACTION);
		// The delete receiver and the refresh receiver (registered by regrist) both require the
		// app's broadcast permission. onDestroy unregisters both.
		registerReceiver(broadcastReceiver, filter, Constants.BROADCAST_PERMISSION, null);
		regrist();
		MyApplication.getInstance().registerNetWorkObserver(this);
		initFriendState();
		
	}

	/**
	 * 初始化订阅号chatView
	 */
	private void initSubscribe (){

		//设置ChatBottomView
		mChatBottomView.setVisibility(View.GONE);

		// Subscription-account layout: the input bar starts hidden, the info icon becomes a
		// settings icon, and the call and state views are hidden. The server decides below whether
		// input is allowed.
		mPersonInfo.setImageResource(R.drawable.subscribe_set_up);
		mPersonInfo.setColorFilter(R.color.themeColor);

		state.setVisibility(View.GONE);
		nameTv.setText(mFriend.getNickName());
		mCall.setVisibility(View.INVISIBLE);


		// Without a network connection, the info icon is hidden and the subscription check is
		// skipped, so the input bar stays hidden.
		if (!SystemUtil.hasNet(this)) {
			//如果没有网络，则不显示信息
			mPersonInfo.setVisibility(View.INVISIBLE);
			return;
		}

		subscribeInterface subscribe = (subscribeInterface) MyHttpRetrifit.getInstance();

		String str = mFriend.getUserId();
		int userId = 0;
		try {
			// The friend id must be numeric for this API. If parsing fails, userId stays 0 and the
			// request is still sent with 0.
			userId = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			Log.e(TAG, "initSubscribe: e："+ e.getMessage());
			e.printStackTrace();
		}

		Call<isChatBean> call = subscribe.isChat(userId,
				LoginUtils.getToken(this));
		call.enqueue(new retrofit2.Callback<isChatBean>() {
			@Override
			public void onResponse(Call<isChatBean> call, Response<isChatBean> response) {
				// The input bar is shown only for a successful result whose status is non-zero. A
				// null body, another result code or a network failure leaves it hidden.
				if (response.body()!=null&&response.body().getResultCode() == 1) {//订阅成功
					if (response.body().getData().getStatus() == 0) {//已取消

						mChatBottomView.setVisibility(View.GONE);
					} else {//未取消
						mChatBottomView.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailure(Call<isChatBean> call, Throwable t) {
				Log.e(TAG, "onFailure: t "+t );
			}
		});


	}

	/**
	 * Fetches the friend's user record and copies userId, description and userType into mFriend.
	 * The request is asynchronous, so initView's subscription check has already run with the
	 * intent's userType, but the info-icon click reads userType at click time and sees the update.
	 */
	private void loadOthersInfoFromNet() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", MyApplication.getInstance().mAccessToken);
		params.put("userId", mFriend.getUserId());

		StringJsonObjectRequest<User> userRequest = new StringJsonObjectRequest<User>(mConfig.USER_GET_URL,
				new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showErrorNet(ChatActivity.this.mContext);
					}
				}, new StringJsonObjectRequest.Listener<User>() {

					@Override
					public void onResponse(ObjectResult<User> result) {
						if (Result.defaultParser(mContext, result, true)) {
							if (result.getData() != null) {
								mFriend.setUserId(result.getData().getUserId());
								mFriend.setDescription(result.getData().getDescription());
								mFriend.setUserType(result.getData().getUserType());
								invalidateOptionsMenu();
							}
						}
					}
				}, User.class, params);
		addDefaultRequest(userRequest);
	}

	/**
	 * Looks up the friend's profile by IM account through an Rx model. A status of 0 fills the
	 * phone number and the title, and either hides the header actions or starts a role request
	 * whose answer arrives in setRole. The subscriber is added to compositeSubscription.
	 */
	private void initFriendState(){
		Log.e(TAG, "initFriendState: "+  mFriend.getUserId());


		Subscriber<MyHttpResult<PersonalDetailsBean>> subscriber = new Subscriber<MyHttpResult<PersonalDetailsBean>>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Log.d("daoliao", "err" + e.getMessage());
			}

			@Override
			public void onNext(MyHttpResult<PersonalDetailsBean> myHttpResult) {
				if (myHttpResult.getStatus() == 0) {
//RealName  NAME
					//IDENTITY	IDENTITY_NAME  TEL
					if (!TextUtils.isEmpty(myHttpResult.getResult().getTEL())) {
						// An empty TEL resets tel to "", which makes the call icon show its "no
						// phone number" toast.
						tel = myHttpResult.getResult().getTEL();
					} else {
						tel = "";
					}
					// Alumni mode shows the nickname with the tag stripped and keeps the profile
					// USER_ID for the friend-avatar click.
					if (alumniStatus) {
						nameTv.setText(mFriend.getNickName().replace("[校友圈]", "").trim());
						mainFriendUserId = myHttpResult.getResult().getUSER_ID();
					} else {

						nameTv.setText(myHttpResult.getResult().getNAME());
						mClass.setText(myHttpResult.getResult().getIDENTITY_NAME());

						// For these two identity codes, the call, info and state views are hidden
						// and no role is requested. Every other identity asks rolePresenter, whose
						// answer overwrites mClass through setRole.
						if (myHttpResult.getResult().getIDENTITY() == 3101 || myHttpResult.getResult().getIDENTITY() == 3102) {
							mCall.setVisibility(View.INVISIBLE);
							mPersonInfo.setVisibility(View.INVISIBLE);
							state.setVisibility(View.GONE);
						} else {
							rolePresenter presenter = new rolePresenter(ChatActivity.this);
							presenter.getUserRole(myHttpResult.getResult().getUSER_ID());
						}
					}

				}
			}
		};

		contactDetailsByKeyIdModel.getUserInfoByIMAccount(mFriend.getUserId()).subscribe(subscriber);

		// Keeping the subscriber in compositeSubscription groups it with this screen's other Rx
		// work.
		compositeSubscription.add(subscriber);
	}

	/**
	 * Storing the friend lets onCreate rebuild the screen from the bundle without the intent or
	 * the network profile reload.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(FRIEND, mFriend);
	}

	@SuppressWarnings("unused")
	private void initView() {
		// The content ViewStub is inflated before the chat content view is looked up below.
		state = (LinearLayout) findViewById(R.id.state);
		ViewStub v = (ViewStub) findViewById(R.id.viewstub_content);
		v.inflate();
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChatActivity.this.finish();

			}
		});
		nameTv = ((TextView) findViewById(R.id.demo_title));

		String remarkName = mFriend.getRemarkName();
		if (remarkName == null) {
			nameTv.setText(mFriend.getNickName());
		} else {
			nameTv.setText(remarkName);
		}
		mClass = (TextView) findViewById(R.id.tv_friend_message);
		mCall = (ImageView) findViewById(R.id.iv_call);
		// Visible by default. Subscription setup, no network, alumni mode and some identities hide
		// it later.
		mCall.setVisibility(View.VISIBLE);
		mCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// tel comes from initFriendState; a non-empty number first asks for confirmation,
				// and only then does Call dial it.
				if (TextUtils.isEmpty(tel)) {
					Utils.showShortToast(ChatActivity.this, "该用户还未设置电话号~");
				} else {
					final WringDialog dialog = new WringDialog();
					Bundle bundle = new Bundle();
					bundle.putString("text", getString(R.string.isTel));
					dialog.setArguments(bundle);
					dialog.show(getSupportFragmentManager(), "dailog");
					dialog.setSureOnClickeLisenter(new WringDialog.sureOnClickeLisenter() {
						@Override
						public void onClick() {
							Call(tel);
						}
					});
				}


			}
		});

		mPersonInfo = (ImageView) findViewById(R.id.aliwx_at_image);
		mPersonInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// userType 2 is the same subscription-account value checked in initView. Those
				// accounts open the subscription detail page; every other type opens the simple
				// chat details with the Friend object.
				if (mFriend.getUserType() != 2) {// 从消息页面点进去的详情
					Intent intent = new Intent(ChatActivity.this,
							SimpleChattingDetailsActivity.class);
					intent.putExtra("friend", mFriend);
					intent.putExtra("userId", mFriend.getUserId());
					startActivity(intent);
				} else {//订阅号的 聊天详情页  SubscribeDetailsActivity
					Intent intent = new Intent(ChatActivity.this,
							SubscribeDetailsActivity.class);
					intent.putExtra("userId", mFriend.getUserId());
					startActivity(intent);
				}

			}
		});

		mChatContentView = (ChatContentView) findViewById(R.id.chat_content_view);
		mChatContentView.setToUserId(mFriend.getUserId());
		mChatContentView.setData(mChatMessages);
		mChatContentView.setMessageEventListener(this);
		// Pull-to-refresh loads an older page with isFrist false, so an empty local page falls
		// back to the server history.
		mChatContentView.setRefreshListener(new PullDownListView.RefreshingListener() {

			@Override
			public void onHeaderRefreshing() {
				loadDatas(false);
			}
		});
		mChatContentView.set_is_group(false);
		mChatBottomView = (ChatBottomView) findViewById(R.id.chat_bottom_view);
		mChatBottomView.setChatBottomListener(this);
		// The visibility rules below run in order, so the later ones win: subscription setup, then
		// no network, then the closeInfo extra equal to 1000, then alumni mode.
		mChatContentView.updateMyBalance();

		// 订阅号
        if (mFriend.getUserType() == 2) {
			// initSubscribe may finish asynchronously, after the later rules, because its server
			// reply sets the input bar's visibility.
			initSubscribe();
        }

		if (!SystemUtil.hasNet(this)) {
			mPersonInfo.setVisibility(View.INVISIBLE);
			state.setVisibility(View.GONE);
			nameTv.setText(mFriend.getNickName());
			mCall.setVisibility(View.INVISIBLE);
		}

		View view = findViewById(R.id.spaceView);
		if (getIntent().getIntExtra("closeInfo", 0) == 1000) {
			view.setVisibility(View.GONE);
			mPersonInfo.setVisibility(View.GONE);
		}
		if (alumniStatus) {
			mPersonInfo.setVisibility(View.INVISIBLE);
			state.setVisibility(View.GONE);
			mCall.setVisibility(View.INVISIBLE);
		}
	}



	/**
	 * Broadcasts a message-list update only if something was sent in this session, then closes.
	 * finish restores the notification preference.
	 */
	private void doBack() {
		if (mHasSend) {
			MsgBroadcast.broadcastMsgUiUpdate(mContext);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		doBack();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Re-enables notifications, because this chat is no longer in front.
		PreferenceUtils.putBoolean(this, Constants.IS_NOTIFICATION, true);
		// Writes the newest list message as the friend's summary. An empty list writes blank
		// content with type 1 and time 0, so the summary is cleared.
		if (mChatMessages.size() > 0) {
			ChatMessage chat = mChatMessages.get(mChatMessages.size() - 1);
			if (chat != null) {
				FriendDao.getInstance().updateFriendContent(mLoginUserId, mFriend.getUserId(), chat.getContent(),
						chat.getType(), chat.getTimeSend());
			}
		}else{
			FriendDao.getInstance().updateFriendContent(mLoginUserId, mFriend.getUserId(), "",
					1,  0);
		}
		MsgBroadcast.broadcastMsgUiUpdate(mContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Closes the voice-recording dialog if it is open, then undoes each registration made in
		// onCreate: the event bus, the message listener, the network observer, the service binding
		// and both receivers.
		mChatBottomView.recordCancel(); // 关闭录音弹框
		ListenerManager.getInstance().removeChatMessageListener(this);
		MyApplication.getInstance().unregisterNetWorkObserver(this);
		unbindService(mConnection);
		unregisterReceiver(broadcastReceiver);
		unregisterReceiver(receiver);

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("xuan","onStart: "+ (System.currentTimeMillis()-currtTime));
		// Disables notifications while the chat is visible and reloads the blacklist that
		// interprect checks before a resend.
		noNitification();
		mBlackList =  FriendDao.getInstance().getAllBlacklists(mLoginUserId);
		// Forwards the pending message, if there is one, each time the screen starts.
		instantChatMessage();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.e("xuan","onResume: "+ (System.currentTimeMillis()-currtTime));
	}

	@Subscribe(threadMode  = ThreadMode.MainThread)
	public void helloEventBus(MessageUploadChatRecord mess){

	}

	/**
	 * Receives a LocationEvent on the main thread and sends it as a location message.
	 */
	@Subscribe(threadMode  = ThreadMode.MainThread)
	public void sendLocation(LocationEvent event){
		Log.e("AZXZXZXZZZZ", "sendLocation: 开始发送位置" );
		sendLocate(event.getLantitude(),event.getLangtude(),event.getAdress());
	}
	/**
	 * Forwards a stored message. It loads the message from the conversation named by the
	 * "fromUserId" extra, makes it this user's own message, resets the resend count and read flag,
	 * and gives it a new send time and packet id so it is a distinct message. It then stores it
	 * under the current friend and sends it.
	 */
	private void instantChatMessage(){
		if(!TextUtils.isEmpty(instantMessage)){
			// Runs one second later on the main thread, and mService is used directly at that
			// time. Clearing instantMessage at the end stops a later onStart from forwarding the
			// message again.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					String toUserid = getIntent().getStringExtra("fromUserId");
					ChatMessage chatMessage = ChatMessageDao.getInstance().findMsgById(mLoginUserId, toUserid, instantMessage);
					chatMessage.setFromUserId(mLoginUserId);
					chatMessage.setFromUserName( mLoginNickName);
					chatMessage.setMySend(true);

					// 清理消息的重发次数
					chatMessage.setReSendCount(0);
					chatMessage.setSendRead(false);

					chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
					chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));

					mChatMessages.add(chatMessage);
					mChatContentView.notifyDataSetInvalidated(true);
					ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId,mFriend.getUserId(), chatMessage);
					Log.e(TAG, "run:11111111111111 "+chatMessage.getContent());
					mService.sendChatMessage(mFriend.getUserId(), chatMessage);
					instantMessage = null;
				
				}
			}, 1000);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The volume keys adjust the music stream, showing the system volume UI; other keys get
		// default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}


	@Override
	public void stopVoicePlay() {
		VoicePlayer.instance().stop();
	}

	@Override
	public void sendAt() {
	}

	@Override
	public void sendAtMessage(String text) {
	}

	@Override
	public void sendText(String message) {
		// Empty text is ignored. When the service is connected but not authenticated, isOffLin
		// shows the reconnect dialog and the text is dropped.
		if (TextUtils.isEmpty(message)) {
			return;
		}
		
		if (isOffLin()) {
			return;
		}

		// Type 1 is a text message. The message is appended and drawn before sendMessage stores
		// and sends it.
		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setType(1);
		chatMsg.setContent(message);
		chatMsg.setFromUserName(mLoginNickName);
		chatMsg.setFromUserId(mLoginUserId);
		chatMsg.setTimeSend(TimeUtils.sk_time_current_time());

		mChatMessages.add(chatMsg);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMsg);
		
		// 发送消息后 改变最近的戳的状态
		for (ChatMessage items : mChatMessages) {
			// Opening a received red packet of type "3" by typing its words: a received packet
			// whose greeting equals the text, ignoring case, and whose status (kept in fileSize)
			// is 1 is set to 0 in both the list and the database. Example: the friend's packet
			// says "abc" and the user types "ABC", so its status changes from 1 to 0.
			if(items.getType() == 28 && StringUtils.strEquals(items.getFilePath(),"3")  ){
				String chat = message;
				if(chat.equalsIgnoreCase(items.getContent())){
					int fileSize = items.getFileSize();
					if (fileSize == 1 && !items.isMySend()) {
						items.setFileSize(0);
					ChatMessageDao.getInstance().updateMessageFilesize(mLoginUserId, mFriend.getUserId(), items.getPacketId(),0);
					}
				}
			}
		}
	}

	@Override
	public void sendGif(String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		if (isOffLin()) {
			return;
		}
		ChatMessage chatMsg = new ChatMessage();
		// Type 5 sends the gif identifier as plain content; nothing is uploaded.
		chatMsg.setType(5);
		chatMsg.setContent(message);
		chatMsg.setFromUserName(mLoginNickName);
		chatMsg.setFromUserId(mLoginUserId);
		chatMsg.setTimeSend(TimeUtils.sk_time_current_time());

		mChatMessages.add(chatMsg);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMsg);
	}
	/**
	 * 发送自定义表情
	 */
	@Override
	public void sendCollection(String emojiPath){
		// Custom emoji use type 2, like images, but the isSendCollection flag makes sendMessage
		// send the stored path directly instead of uploading a file.
		if (isOffLin()) {
			return;
		}
		Log.e("zq 发送自定义图片：",emojiPath);
		isSendCollection=true;
		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setType(2);
		chatMsg.setContent(emojiPath);
		chatMsg.setFromUserName(mLoginNickName);
		chatMsg.setFromUserId(mLoginUserId);
		chatMsg.setTimeSend(TimeUtils.sk_time_current_time());
		chatMsg.setIsReadDel(isReadDel);
		mChatMessages.add(chatMsg);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMsg);
		
	}
	private void sendMessage(ChatMessage chatMessage) {
		// The encrypt flag comes from the "isEncrypt" preference. Missing gives 0, "true" gives 1,
		// "false" gives 0, and any other string leaves the message's existing flag.
		String isEncrypt = PreferenceUtils.getString(ChatActivity.this, "isEncrypt");
		if (isEncrypt == null) {
			chatMessage.setIsEncrypt(0);
		} else {
			if (isEncrypt.equals("true")) {
				chatMessage.setIsEncrypt(1);
			} else if (isEncrypt.equals("false")) {
				chatMessage.setIsEncrypt(0);
			}
		}
		chatMessage.setFromUserId(mLoginUserId);
		TanX.Log(chatMessage.toJsonString(false));
		// 设置消息的重发次数
		chatMessage.setReSendCount(ChatMessageDao.fillReCount(chatMessage.getType()));
		mHasSend = true;
		// 设置packetId
		chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
		// The message is stored before any upload or send, so the upload callback and state
		// broadcasts can later update its row.
		ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, mFriend.getUserId(), chatMessage);
		if(!isSendCollection)
		{
			
		// Types 2, 3, 6 and 9 carry a file. A file that is not yet uploaded goes to UploadEngine,
		// and mUploadResponse sends it when the upload finishes; an uploaded one is encrypted if
		// flagged and sent immediately.
		if (chatMessage.getType() == 2 || chatMessage.getType() == 3 || chatMessage.getType() == 6
				|| chatMessage.getType() == 9) {// 当文件类型是图片、语音、视频、文件的时候：
			if (!chatMessage.isUpload()) {// 该消息尚未上传到服务器时，需要进行上传
				UploadEngine.uploadImFile(mFriend.getUserId(), chatMessage, mUploadResponse);

				mChatContentView.scrollToBottom();
			} else {// 上传成功
				//上传时时加密了，那么发送时也必须加密，否者聊天发送的内容是没有加密的。
				if (chatMessage.getIsEncrypt() == 1) {
					try {
					String content = DES.encryptDES(chatMessage.getContent(), "12345678");
					chatMessage.setContent(content);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				mService.sendChatMessage(mFriend.getUserId(), chatMessage);

				mChatContentView.scrollToBottom();
			}
		} else {// 当文件类型不是图片、语音、视频、文件的时候：直接发送聊天消息

			
			//上传时时加密了，那么发送时也必须加密，否者聊天发送的内容是没有加密的。
			// 列表里的消息发出后换回明文，重发时只加密一次
			String plain = chatMessage.getContent();
			// Only the copy handed to the service is encrypted. The plain text is put back
			// afterwards, so the list shows plain text and a later onSendAgain encrypts from plain
			// text exactly once.
			if (chatMessage.getIsEncrypt() == 1) {
				try {
					String content = DES.encryptDES(chatMessage.getContent(), "12345678");
					chatMessage.setContent(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mService.sendChatMessage(mFriend.getUserId(), chatMessage);
			chatMessage.setContent(plain);
		}
		}else{ //如果是自定义聊天表情，不需要上传
			// The emoji path is sent directly, encrypted if flagged, without any upload.
			if (chatMessage.getIsEncrypt() == 1) {
				try {
					String content = DES.encryptDES(chatMessage.getContent(), "12345678");
					chatMessage.setContent(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mService.sendChatMessage(mFriend.getUserId(), chatMessage);
		}
		// Clears the emoji flag so the next message follows the normal branches.
		isSendCollection=false;
	
	}


	@Override
	public void sendVoice(String filePath, int timeLen) {
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		if (isOffLin()) {
			return;
		}
		File file = new File(filePath);
		// The file length is narrowed to int for fileSize. The content stays empty until the
		// upload supplies it.
		long size = file.length();// 文件大小

		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setType(3);
		chatMsg.setContent("");
		chatMsg.setFromUserName(mLoginNickName);
		chatMsg.setFromUserId(mLoginUserId);
		chatMsg.setTimeSend(TimeUtils.sk_time_current_time());
		chatMsg.setFilePath(filePath);// 存储文件本地路径
		chatMsg.setFileSize((int) size);// 存储文件大小
		chatMsg.setTimeLen(timeLen);// 存储语音长度
		chatMsg.setIsReadDel(isReadDel);
		mChatMessages.add(chatMsg);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMsg);
	}

	/**
	 * 发送图片
	 *
	 * @param file
	 */
	public void sendImage(File file) {// file为相机或者相册获取的图片文件
		// A missing file is ignored silently. This path is fed by giveLuban with the compressed or
		// original image.
		if (!file.exists()) {
			return;
		}
		//这个原图文件的大小
		long size = file.length();
		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setType(2);
		chatMsg.setContent("");
		chatMsg.setFromUserName(mLoginNickName);
		chatMsg.setFromUserId(mLoginUserId);
		chatMsg.setTimeSend(TimeUtils.sk_time_current_time());

		String filePath = file.getAbsolutePath();

		chatMsg.setFilePath(filePath);// 存储文件本地路径
		chatMsg.setFileSize((int) size);

		// 读取图片的宽高
		int[] imageParam = FileDataHelper.getImageParamByIntsFile(filePath);
		// The pixel width and height go into the location fields, which type-2 messages reuse for
		// image size.
		chatMsg.setLocation_x(String.valueOf(imageParam[0]));
		chatMsg.setLocation_y(String.valueOf(imageParam[1]));
		chatMsg.setIsReadDel(isReadDel);
		mChatMessages.add(chatMsg);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMsg);
	}

	/**
	 * 发送视频
	 *
	 * @param file
	 */
	public void sendVideo(File file) {
		// Type 6 is a video. The path comes from the video-pick result after its existence was
		// already checked there.
		if (!file.exists()) {
			return;
		}
		if (isOffLin()) {
			return;
		}
		long size = file.length();// 文件大小

		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setType(6);
		chatMsg.setContent("");
		chatMsg.setFromUserName(mLoginNickName);
		chatMsg.setFromUserId(mLoginUserId);
		chatMsg.setTimeSend(TimeUtils.sk_time_current_time());

		String filePath = file.getAbsolutePath();
		chatMsg.setFilePath(filePath);// 存储文件本地路径
		chatMsg.setFileSize((int) size);// 存储文件大小
		chatMsg.setIsReadDel(isReadDel);
		mChatMessages.add(chatMsg);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMsg);
	}

	/**
	 * 发送文件
	 *
	 * @param file
	 */
	public void sendFile(File file) {
		// Type 9 is a generic file; isReadDel is not copied here.
		if (!file.exists()) {
			return;
		}
		long size = file.length();// 文件大小

		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setType(9);
		chatMsg.setContent("");
		chatMsg.setFromUserName(mLoginNickName);
		chatMsg.setFromUserId(mLoginUserId);
		chatMsg.setTimeSend(TimeUtils.sk_time_current_time());

		String filePath = file.getAbsolutePath();
		chatMsg.setFilePath(filePath);// 存储文件本地路径
		chatMsg.setFileSize((int) size);// 存储文件大小

		mChatMessages.add(chatMsg);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMsg);
	}

	/**
	 * 发送位置
	 *
	 * @param latitude
	 * @param longitude
	 */
	public void sendLocate(double latitude, double longitude, String location) { // SendLocationActivity
		// Type 4 keeps latitude in location_x and longitude in location_y as strings, the place
		// description in objectId, and a static map image URL in content.
		if (isOffLin()) {
			return;
		}
		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setType(4);
		chatMsg.setFromUserName(mLoginNickName);
		chatMsg.setFromUserId(mLoginUserId);
		chatMsg.setTimeSend(TimeUtils.sk_time_current_time());
		chatMsg.setLocation_x("" + latitude);// 纬度
		chatMsg.setLocation_y("" + longitude);// 经度

		// The map query puts longitude before latitude. Example: latitude 22.5 and longitude 113.9
		// give "location=113.9,22.5" with a marker at the same point.
		String imageuri = "http://restapi.amap.com/v3/staticmap?"
				+ "location="
				+ longitude
				+ ","
				+ latitude
				+ "&zoom=12&size=265*80&markers=mid,,A:"
				+ longitude
				+ ","
				+ latitude
				+ "&key="
				+ Contents.dituMapKey;


		chatMsg.setContent(imageuri);
		chatMsg.setObjectId(location);// 位置描述
		mChatMessages.add(chatMsg);
		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMsg);
	}

	/**
	 * 发送名片
	 *
	 * @param friends
	 */
	public void sendCard(Friend friends) {
		// Type 8 is a contact card: objectId holds the carded user's id and content holds the name
		// shown on the card.
		if (isOffLin()) {
			return;
		}
		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setType(8);
		chatMsg.setFromUserName(mLoginNickName);
		chatMsg.setFromUserId(mLoginUserId);
		chatMsg.setTimeSend(TimeUtils.sk_time_current_time());
		// 发送名片时objectId存储对方Id
		chatMsg.setObjectId(friends.getUserId());
		chatMsg.setContent(friends.getNickName()); // 名片显示的name

		mChatMessages.add(chatMsg);

		mChatContentView.notifyDataSetInvalidated(true);
		sendMessage(chatMsg);
	}

	/**
	 * 先向服务器创建红包，成功后发送红包消息
	 *
	 * @param type
	 * @param money
	 * @param count
	 * @param words
	 */
	public void sendRed(String type, String money, String count, String words) {
		// Creates the red packet on the server first. Only a response with data produces a type 28
		// message: the greeting goes in content, the packet id in objectId, the packet type in
		// filePath and the status in fileSize. Network errors are ignored.
		if (isOffLin()) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", MyApplication.getInstance().mAccessToken);
		params.put("type", type);
		params.put("money", money);
		params.put("count", count);
		params.put("greetings", words);
		StringJsonObjectRequest<RedPacket> redpacketRequest = new StringJsonObjectRequest<RedPacket>(
				mConfig.REDPACKET_SEND,
				new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				}, new StringJsonObjectRequest.Listener<RedPacket>() {
					@Override
					public void onResponse(ObjectResult<RedPacket> result) {
						RedPacket redPacket = result.getData();
						// No packet data is treated as insufficient balance and shown as a toast.
						if (redPacket == null) {
									ToastUtil.showToast(mContext,
											InternationalizationHelper.getString("JX_NotEnough"));
						} else {
							// 发送消息
							String objectId = redPacket.getId();//red packet id
							ChatMessage chatMsg = new ChatMessage();
							chatMsg.setType(28);
							chatMsg.setFromUserName(mLoginNickName);
							chatMsg.setFromUserId(mLoginUserId);
							chatMsg.setTimeSend(TimeUtils.sk_time_current_time());
							chatMsg.setContent(words);// 红包的祝福语
							chatMsg.setObjectId(objectId);
							chatMsg.setFilePath(type);// red type

							chatMsg.setFileSize(redPacket.getStatus());//红包的状态

							mChatMessages.add(chatMsg);

							mChatContentView.notifyDataSetInvalidated(true);
							Log.e("wzw", "redpacketId  type= " + chatMsg.getObjectId() + "   " + chatMsg.getFilePath());
							sendMessage(chatMsg);
							// The balance shown in the content view is refreshed after the send.
							mChatContentView.updateMyBalance();
						}
					}
				}, RedPacket.class, params);
		addDefaultRequest(redpacketRequest);

	}

	@Override
	public void clickPhoto() {
		// 系统相册
		MyApplication.isBackground = true;
		CameraUtil.pickImageSimple(this, REQUEST_CODE_PICK_PHOTO);
		mChatBottomView.reset(); // 重置底部工具条
	}

	@Override
	public void clickCamera() {

		// onCall checks the camera permission and then opens the camera with its output file.
		onCall();

		mChatBottomView.reset(); // 重置底部工具条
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
	public void clickLocation() {

		// Opens the location picker. The chosen place returns as a LocationEvent handled by
		// sendLocation.
		Intent intent = new Intent(mContext, SendLocationActivity.class);
		startActivity(intent);
	}

	@Override
	public void clickCard() {
	}

	@Override
	public void clickRedpacket() {
	}

	// 文字输入状态
	@Override
	public void onInputState() {
		// A typing notice (type 201) goes out only when the per-user INPUT_STATE preference is on
		// and the service is bound. It is neither added to the list nor stored.
		boolean isSend = PreferenceUtils.getBoolean(getApplicationContext(), "INPUT_STATE" + mLoginUserId,
				false);
		if (isSend && mService != null) {
			ChatMessage chatMsg = new ChatMessage();
			chatMsg.setType(201);
			chatMsg.setFromUserName(mLoginNickName);
			chatMsg.setFromUserId(mLoginUserId);
			chatMsg.setTimeSend(TimeUtils.sk_time_current_time());

			mService.sendChatMessage(mFriend.getUserId(), chatMsg);
		}
	}

	@Override
	public void onMyAvatarClick() {
		Intent intent = new Intent();
		// In alumni mode, the user's own avatar opens the alumni profile by login user id;
		// otherwise it opens contact details by IM account.
		if (alumniStatus) {
			intent.setClass(mContext, infoCenterActivity.class);
			intent.putExtra("userId", LoginUtils.getUserId(mContext));
		} else {
			intent.setClass(mContext, ContactDetailsActivity.class);
			intent.putExtra("im_account", mLoginUserId);
		}
		startActivity(intent);
	}

	@Override
	public void onFriendAvatarClick(String friendUserId) {
		Intent intent = new Intent();
		if (alumniStatus) {
			intent.setClass(mContext, infoCenterActivity.class);
			// Alumni profiles need the id found by initFriendState, so the click is ignored until
			// that lookup has succeeded.
			if (TextUtils.isEmpty(mainFriendUserId)) {
				return;
			} else {
				intent.putExtra("userId", mainFriendUserId);
			}
		} else {
			intent.setClass(mContext, ContactDetailsActivity.class);
			intent.putExtra("im_account", friendUserId);
			intent.putExtra("type", 0);
		}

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
		mChatBottomView.reset();
	}

	List<String> redPasswords;

	@Override
	public void onSendAgain(ChatMessage chatMessage) {
		// A blacklist hit marks the message failed and stops the resend.
		if (interprect(chatMessage))
			return;

		// Same media and text split as sendMessage, but the packet id is kept. Sending also
		// requires an authenticated service; otherwise an offline toast is shown.
		if (chatMessage.getType() == 2 || chatMessage.getType() == 3
				|| chatMessage.getType() == 6 || chatMessage.getType() == 9) {
			//上传时时加密了，那么发送时也必须加密，否者聊天发送的内容是没有加密的。
			if (!chatMessage.isUpload()) {
				UploadEngine.uploadImFile(mFriend.getUserId(), chatMessage, mUploadResponse);
			} else {
				if (chatMessage.getIsEncrypt() == 1) {
					try {
					String content = DES.encryptDES(chatMessage.getContent(), "12345678");
					chatMessage.setContent(content);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (mService != null && mService.isAuthenticated())
					mService.sendChatMessage(mFriend.getUserId(), chatMessage);
				else
					ToastUtil.showToast(mContext, "您已离线");
			}
		} else {
			// The plain text is restored after sending, so repeated resends never encrypt already
			// encrypted text.
			String plain = chatMessage.getContent();
			if (chatMessage.getIsEncrypt() == 1) {
				try {
				String content = DES.encryptDES(chatMessage.getContent(), "12345678");
				chatMessage.setContent(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				if (mService != null && mService.isAuthenticated())
					mService.sendChatMessage(mFriend.getUserId(), chatMessage);
				else
					ToastUtil.showToast(mContext, "您已离线");
			chatMessage.setContent(plain);
		}
	}

	@Override
	public void onMessageBack(final ChatMessage chatMessage, final int position) {
		// Recall: the server deletes the message by packet id (delete 2, type 1). On success, a
		// type 202 notice carrying the packet id tells the friend, and the local row becomes a
		// withdrawn notice.
		showDialog();
		HashMap<String, String> params = new HashMap<>();
		params.put("access_token", MyApplication.getInstance().mAccessToken);
		params.put("messageId", chatMessage.getPacketId());
		params.put("delete", "2");
		params.put("type", "1");
		

		StringJsonObjectRequest<Void> userRequest = new StringJsonObjectRequest<Void>(mConfig.USER_DEL_CHATMESSAGE,
				new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						dismissDialog();
						ToastUtil.showErrorNet(getApplicationContext());
					}
				}, new StringJsonObjectRequest.Listener<Void>() {
					@Override
					public void onResponse(ObjectResult<Void> result) {
						dismissDialog();
						if (Result.defaultParser(getApplicationContext(), result, true)) {

							ChatMessage msg = new ChatMessage();
							msg.setType(202);
							msg.setContent(chatMessage.getPacketId());
							msg.setFromUserId(mLoginUserId);
							// The alumni tag is stripped from the name carried by the recall
							// notice.
							msg.setFromUserName(mLoginNickName.replace("[校友圈]", "").trim());
							msg.setTimeSend(TimeUtils.sk_time_current_time());
							mService.sendChatMessage(mFriend.getUserId(), msg);
							dismissDialog();
							// position is the index captured when the recall started. That item's
							// database row is marked recalled, and the list item is rewritten as a
							// type 10 notice with the withdrawn text.
							ChatMessage chats = mChatMessages.get(position);
							ChatMessageDao.getInstance().updateMessageBack(mLoginUserId, mFriend.getUserId(),
									chats.getPacketId(), "你");
							chats.setContent(InternationalizationHelper.getString("JX_AlreadyWithdraw"));
							chats.setType(10);

							mChatContentView.notifyDataSetInvalidated(true);
						}

					}
				}, Void.class, params);
		addDefaultRequest(userRequest);
	}

	@Override
	public void onNickNameClick(String friendUserId) {

	}

	@Override
	public void onCallListener(int type) {

	}

	@Override
	public void LongAvatarClick(ChatMessage chatMessage) {
	}

	/**
	 * Scans the blacklist loaded in onStart for the current friend and shows a toast for each
	 * match. Any match reports the message as state 2 through ListenerManager and returns true so
	 * that the resend stops.
	 */
	public boolean interprect(ChatMessage chatMessage) {
		int len = 0;
		for (Friend friend : mBlackList) {
			if (friend.getUserId().equals(mFriend.getUserId())) {
				Utils.showShortToast(mContext, "已经被对方加入黑名单,无法发送消息");
				len++;
			}
		}
		if (len != 0) {
			ListenerManager.getInstance().notifyMessageSendStateChange(mLoginUserId, mFriend.getUserId(),
					chatMessage.get_id(), 2);
			return true;
		}
		return false;
	}

	@Override
	public boolean onNewMessage(String fromUserId, ChatMessage chatMessage, boolean isGroup) {
		// The notification sound is stopped for any message from this friend, including group
		// messages.
		if (mFriend.getUserId().equals(fromUserId)) {
			NoticeVoicePlayer.getInstance().stop();
		}

		if (isGroup)
			return false;
		// Only one-to-one messages from this friend, compared ignoring case, are appended here;
		// the method returns true only when the message was added.
		if (mFriend.getUserId().compareToIgnoreCase(fromUserId) == 0) {
			chatMessage.setFromUserId(fromUserId);
			mChatMessages.add(chatMessage);
			mChatContentView.notifyDataSetInvalidated(true);
			return true;
		}
		return false;
	}

	@Override
	public void onMessageSendStateChange(int messageState, int msg_id) {
		// Updates the first message whose database _id matches; ids not in the list are ignored.
		for (int i = 0; i < mChatMessages.size(); i++) {
			ChatMessage msg = mChatMessages.get(i);
			if (msg_id == msg.get_id()) {
				msg.setMessageState(messageState);
				mChatContentView.notifyDataSetInvalidated(false);
				break;
			}
		}
	}

	/**
	 * 从数据库中加载聊天记录
	 *
	 * @param isFrist
	 *            : 是否第一次进入
	 */
	private void loadDatas(boolean isFrist) {
		// Paging boundary: the oldest loaded message's send time. With an empty list it is the
		// newest stored message's time plus 2, for example 1000 gives 1002, or the current time
		// when nothing is stored or the stored time is 0.
		if (mChatMessages.size() > 0) {
			mMinId = mChatMessages.get(0).getTimeSend();
		} else {
			ChatMessage chat = ChatMessageDao.getInstance().getLastChatMessage(mLoginUserId, mFriend.getUserId());
			if (chat == null || chat.getTimeSend() == 0) {
				mMinId = TimeUtils.sk_time_current_time();
			} else {
				mMinId = chat.getTimeSend() + 2l;
			}
		}
		List<ChatMessage> chatLists = ChatMessageDao.getInstance().getSingleChatMessages(mLoginUserId,
				mFriend.getUserId(), mMinId, mPageSize);
		// Search mode replaces the normal page once with the search result around the chosen
		// record.
		if(issearch){
			chatLists =  ChatMessageDao.getInstance().searchChatMessage(mLoginUserId,mFriend.getUserId(),msearchTime);
			issearch = false;
		}
		if (chatLists != null && chatLists.size() > 0) {
			for (int i = 0; i < chatLists.size(); i++) {
				ChatMessage chatMessage = chatLists.get(i);
				// Each item is inserted at the front, so the result order is reversed ahead of the
				// existing items. For example, [c, b, a] from the query becomes a, b, c.
				mChatMessages.add(0, chatMessage);
			}
			mChatContentView.notifyDataSetInvalidated(chatLists.size());
			// 知道刷新动作结束，恢复UI
			mChatContentView.headerRefreshingCompleted();
			if (!mHasMoreData) {// 没有更多数据了，去掉刷新功能
				mChatContentView.setNeedRefresh(false);
			}
		}else{
			// An empty page on a pull-to-refresh asks the server for older history; an empty first
			// load shows an empty chat.
			if(!isFrist)
			getNetSingle();
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_CAPTURE_PHOTO) {
			if (resultCode == RESULT_OK) {
				if (mNewPhotoUri != null) {
					giveLuban(new File(mNewPhotoUri.getPath()));
				}
			}
		} else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
			// Clears the background mark set by clickPhoto, whether or not a picture was chosen.
			MyApplication.isBackground = false;
			if (resultCode == RESULT_OK) {
				if (data != null && data.getData() != null) {
					String picturePath = CameraUtil.getImagePathFromUri(this, data.getData());

					giveLuban(new File(picturePath));
				} else {
					ToastUtil.showToast(this, R.string.c_photo_album_failed);
				}
			}
		} else if (requestCode == REQUEST_CODE_SELECT_VIDE0) {
			// The video picker returns a path in "file_path". An empty path or a missing file
			// shows a failure toast.
			if (resultCode == RESULT_OK) {
				if (data == null) {
					return;
				}
				String path = data.getStringExtra("file_path");
				if (TextUtils.isEmpty(path)) {
					ToastUtil.showToast(this, R.string.select_failed);
					return;
				}

				File file = new File(path);
				if (!file.exists()) {
					ToastUtil.showToast(this, R.string.select_failed);
					return;
				}

				sendVideo(file);
			}
		} else if (requestCode == REQUEST_CODE_SELECT_FILE) {
			// The file picker returns a Uri that FileUtils converts to a path. Any conversion
			// error leaves the path empty and shows a failure toast.
			if (resultCode == RESULT_OK) {
				String path = null;
				if (data != null) {
					Uri uri = data.getData();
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
				Log.d("roamer", file.getAbsolutePath());
				if (!file.exists()) {
					ToastUtil.showToast(this, R.string.select_failed);
					return;
				}

				sendFile(file);
			}
		}else if (requestCode == REQUEST_CODE_SEND_RED  ) {
			if (data != null && data.getExtras() != null) {
				Bundle bundle = data.getExtras();
				String money = bundle.getString("money");
				// The result code chooses the text extra: "greetings" when it equals
				// REQUEST_CODE_SEND_RED_PT, otherwise "password". That text becomes the packet's
				// words.
				String password = bundle.getString(resultCode==REQUEST_CODE_SEND_RED_PT?"greetings":"password");
				String count = bundle.getString("count");
				String type = bundle.getString("type");
				sendRed(type,money,count,password);

			}
			
		}else if(requestCode == REQUEST_CAPTURE_PHOTO){
			if (resultCode != RESULT_OK)
				return;
			Uri imageuri = null;
			if (data == null) {
				imageuri = null;
			} else {
				imageuri = data.getData();
			}
			Uri uri = Utils.getMediaFileCacheUri(this);
			if (imageuri == null) {
				uri = photoUri;
				imageuri = photoUri;
			}
			if (uri == null || uri.getPath() == null) {
				Utils.showShortToast(this, "相机异常！");
				return;
			}
			String filePath = uri.getPath();
			File file = new File(filePath);
			if (!file.exists()) {
				Utils.showShortToast(this, "没找到文件");
			} else {
				Log.d(TAG, "filePath：" + filePath);

				giveLuban(file);
			}
		}
		// A separate check rather than another else branch, so a successful crop result is handled
		// even after the branches above.
		if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			final Uri resultUri = UCrop.getOutput(data);
			String filePath = resultUri.getPath();
			File file = new File(filePath);
			if (!file.exists()) {
				Utils.showShortToast(this, "没找到文件");
			} else {
				Log.d(TAG, "filePath：" + filePath);

				giveLuban(file);
			}
		}

	}


	/**
	 * 使用鲁班进行图片压缩，gif图片直接发送
	 */
	private void giveLuban(File file){
			// GIFs are sent unchanged to keep their animation. Other images are compressed by
			// Luban, which leaves files under the 1024 KB ignoreBy size as they are.
			if(file.getPath().endsWith(".gif")){
				sendImage(file);
			}else{
       		    Log.e("zq","压缩前图片路径:"+file.getPath() + "压缩前图片大小:"+file.length()/1024+"KB");
				Luban.with(this)
					.load(file)
					.ignoreBy(1024)
					.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {
						Log.e("zq","开始压缩");
					}
					@Override
					public void onSuccess(File file) {
						Log.e("zq","压缩成功");
						Log.e("zq","压缩后图片位置:"+file.getPath() + "压缩后图片大小:"+file.length()/1024+"KB");
						sendImage(file);
					}
					@Override
					public void onError(Throwable e) {
						Log.e("zq","压缩失败");
						// If compression fails, the original uncompressed file is sent, because
						// this refers to the outer file.
						sendImage(file);
						}
					})
				.launch();
			}
	}

	/**
	 * 不提供通知
	 */
	private void noNitification() {
		// While false, this conversation is visible; onStop and finish set it back to true.
		PreferenceUtils.putBoolean(this, Constants.IS_NOTIFICATION, false);
	}

	@Override
	public void finish() {
		super.finish();
		PreferenceUtils.putBoolean(this, Constants.IS_NOTIFICATION, true);
	}

	/**
	 * 获取单聊猎聊天记录
	 */
	public void getNetSingle() {
		// Loads the server history older than the first loaded message, stores the real chat
		// messages, then reloads a page from the database through notifyChatAdapter.
		Map<String, String> params = new HashMap<>();

		long endTime = 0;
		if (mChatMessages != null && mChatMessages.size() > 0) {
			// Send times are in seconds here, so they are scaled to milliseconds. A result under
			// 1000000, for example 0 from an empty list, falls back to the current time.
			endTime = mChatMessages.get(0).getTimeSend() * 1000;
		}
		if (endTime <  1000000 ) {
			endTime = System.currentTimeMillis();
		}

		params.put("access_token", MyApplication.getInstance().mAccessToken);
		params.put("receiver", mFriend.getUserId());
		params.put("pageSize", "" + mPageSize);
		params.put("pageIndex", "" + 0);
		params.put("startTime", "1262275200000");
		params.put("endTime", "" + endTime);
		StringJsonArrayRequest<ChatRecord> chatLogRequest = new StringJsonArrayRequest<ChatRecord>(mConfig.GET_CHAT_MSG,
				new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						mChatContentView.headerRefreshingCompleted();
					}
				}, new StringJsonArrayRequest.Listener<ChatRecord>() {
					@Override
					public void onResponse(ArrayResult<ChatRecord> result) {

						List<ChatRecord> datas = result.getData();
						if (datas != null && datas.size() > 0) {
							for (int i = 0; i < datas.size(); i++) {
								ChatRecord chatRecord = datas.get(i);
								String body = chatRecord.getBody();
								// The body arrives with escaped quotes; un-escaping them lets
								// ChatMessage parse it as JSON.
								body = body.replaceAll("&quot;", "\"");
								String fromId = CharUtils.findMessageById(chatRecord.getMessage());

								ChatMessage chatMessage = new ChatMessage(body);
								chatMessage.setSendRead(true);
								// Records without a packet id get a new one, so receipts and
								// recalls can still match them.
								if (TextUtils.isEmpty(chatMessage.getPacketId())) {
									chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
								}

								chatMessage.setFromUserId(fromId);
								chatMessage.setMessageState(1);
								int type = chatMessage.getType();
								if (fromId.equals(mLoginUserId)) {
									chatMessage.setMySend(true);
								}
								// Typing, recall and other control types are dropped before
								// saving.
								if (messageFilter(type)) {// 聊天消息
									ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId,
											mFriend.getUserId(), chatMessage);
								}
							}
							// A full page (20 of 20) means older history may remain; a shorter
							// page stops further refreshes after the reload.
							mHasMoreData = datas.size() == mPageSize;
							notifyChatAdapter();

						} else {
							mHasMoreData = false;
							mChatContentView.headerRefreshingCompleted();
							mChatContentView.setNeedRefresh(false);
						}
					}
				}, ChatRecord.class, params);
		chatLogRequest.setTag(getComponentName());
		addDefaultRequest(chatLogRequest);
	}

	/**
	 * 过滤掉非消息type(因为type做了优化，所以在这里处理)
	 * 
	 * @param type
	 * @return
	 */
	public static boolean messageFilter(int type) {
		// Returns false for typing (201), recall (202), the 500–509 codes and any other type above
		// 100. Since all the listed codes are above 100, that last rule alone already covers them.
		// Example: 28 and 10 pass, 150 does not.
		boolean result = true;
		if (type == 201) {// 输入状态
			result = false;
		} else if (type == 508) {
			result = false;
		} else if (type == 500) {
			result = false;
		} else if (type == 501) {
			result = false;
		} else if (type == 502) {
			result = false;
		} else if (type == 504) {
			result = false;
		} else if (type == 505) {
			result = false;
		} else if (type == 506) {
			result = false;
		} else if (type == 507) {
			result = false;
		} else if (type == 509) {
			result = false;
		} else if (type == 503) {
			result = false;
		} else if (type == 202) { // 撤回
			result = false;
		} else if (type > 100) {// 其他未知消息
			result = false;
		}
		return result;
	}

	/**
	 * 通知刷新数据
	 */
	private void notifyChatAdapter() {
		// Same boundary rule as loadDatas, so a page saved from the server is read back in the
		// same order.
		if (mChatMessages.size() > 0) {
			mMinId = mChatMessages.get(0).getTimeSend();
		} else {
			ChatMessage chat = ChatMessageDao.getInstance().getLastChatMessage(mLoginUserId, mFriend.getUserId());
			if (chat == null || chat.getTimeSend() == 0) {
				mMinId = TimeUtils.sk_time_current_time();
			} else {
				mMinId = chat.getTimeSend() + 2l;
			}
		}

		List<ChatMessage> chatLists = ChatMessageDao.getInstance().getSingleChatMessages(mLoginUserId,
				mFriend.getUserId(), mMinId, mPageSize);
		if (chatLists != null && chatLists.size() != 0) {
			for (int i = 0; i < chatLists.size(); i++) {
				ChatMessage chatMessage = chatLists.get(i);
				mChatMessages.add(0, chatMessage);
			}
			mChatContentView.notifyDataSetInvalidated(chatLists.size());
			// 知道刷新动作结束，恢复UI
			mChatContentView.headerRefreshingCompleted();
			if (!mHasMoreData) {// 没有更多数据了，去掉刷新功能
				mChatContentView.setNeedRefresh(false);
			}
		} else {
			// An empty reload stops the refresh spinner and sets mHasMoreData to false, but leaves
			// pull-to-refresh enabled.
			mHasMoreData = false;
			mChatContentView.headerRefreshingCompleted();
			return;
		}

	}

	/* 请求身份 */
	@Override
	public void setRole(String role) {
		// Role text returned by rolePresenter after initFriendState asked for it; it replaces the
		// identity name.
		mClass.setText(role);
	}

	/**
	 * 请求公共自定义戳一戳表情内容
	 *
	 * @param url
	 */
	private void requstImageText(String url) {
		// Plain GET of the URL carried by a MessageEventRequert bus event. The response is only
		// logged; an error shows its message as a toast.
		StringRequest  userRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d("TAG", response);
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
				Utils.showShortToast(mContext, error.getMessage());
			}
		});
		addDefaultRequest(userRequest);
	}



	private void regrist(){
		/** 注册广播接收器 */
		IntentFilter filter = new IntentFilter("IsRead");
		// Actions handled by RefreshBroadcastReceiver. All of them need the app's broadcast
		// permission.
		filter.addAction("Refresh");
		filter.addAction("black");
		filter.addAction("MSG_BACK");
		filter.addAction(MsgBroadcast.ACTION_MSG_UPDATE_CHAT);
		filter.addAction(MsgBroadcast.ACTION_MSG_UPDATE_CHAT_ALL);
		registerReceiver(receiver, filter, Constants.BROADCAST_PERMISSION, null);
	}

	public boolean isOffLin(){
		// Returns true only when the service is bound but not authenticated. With no bound service
		// it returns false, and the caller goes on sending.
		if (mService != null && !mService.isAuthenticated()) {
			HintDialog hintDialog = new HintDialog();
			Bundle bundle = new Bundle();
			bundle.putString("content", getString(R.string.you_are_offline));
			bundle.putString("left", getString(R.string.refuse));
			bundle.putString("right", getString(R.string.reconnect));
			hintDialog.setArguments(bundle);

			hintDialog.setRightLisenter(new HintDialog.rightOnClick() {
				@Override
				public void onClick() {
					// Reconnecting needs network access; if there is none, a toast is shown.
					// Otherwise a loading dialog is shown while ReConnectThrad logs out and back
					// in.
					if (!Utils.readNetworkState(mContext)) {
						Utils.showShortToast(mContext, getString(R.string.netSet));
						return;
					}
					mLoadDialog.show(getSupportFragmentManager(), "mLoadDialog");
					ReConnectThrad re = new ReConnectThrad();
					re.start();
				}
			});
			hintDialog.show(getSupportFragmentManager(), "loadingDialog");
			return true;
		}
		return false;
	}

	@Override
	public void onNetWorkStatusChange(boolean isconnection) {

	}

	/**
	 * Dispatches by action. Messages are matched by packet id, and each handler refreshes the
	 * content view after changing the list.
	 */
	public class RefreshBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.e("tyoeasdasdasd", "onReceive: " + action);
			// "black": the friend rejected the message, so it is marked failed (state 2) in the
			// list and the database.
			if (action.equals("black")) {
				String packetId = intent.getExtras().getString("packetId");
				for (int i = 0; i < mChatMessages.size(); i++) {
					ChatMessage msg = mChatMessages.get(i);
					if (msg.getPacketId() != null && msg.getPacketId().equals(packetId)) {
						msg.setMessageState(2);
						ChatMessageDao.getInstance().updateMessageSendState(mLoginUserId, mFriend.getUserId(),
								msg.get_id(), 2);
						mChatContentView.notifyDataSetInvalidated();
						break;
					}
				}
			} else if (action.equals("IsRead")) {
				// "IsRead": sets the read flag on the matching sent message.
				String packetId = intent.getExtras().getString("packetId");
				for (int i = 0; i < mChatMessages.size(); i++) {
					ChatMessage msg = mChatMessages.get(i);
					if (msg.getPacketId() != null && msg.getPacketId().equals(packetId)) {
						msg.setSendRead(true);

						mChatContentView.notifyDataSetInvalidated();
						break;
					}
				}
			} else if (action.equals("Refresh")) {
				Bundle bundle = intent.getExtras();
				String packetId = bundle.getString("packetId");


				String fromId = bundle.getString("fromId");
				int type = bundle.getInt("type");
				// A typing packet from this friend changes the title to the entering text and
				// restarts the timer that restores the name.
				if (type == 201 && mFriend.getUserId().equals(fromId)) {
					Log.e(TAG, "onReceive: "+type );
					nameTv.setText(InternationalizationHelper.getString("JX_Entering"));
					time.cancel();
					time.start();
				}
				// Gives the broadcast's packet id to the first message that has none, assigns it
				// to this friend, and clears its read flag.
				for (int i = 0; i < mChatMessages.size(); i++) {
					ChatMessage msg = mChatMessages.get(i);
					if (msg.getPacketId() == null) {
						msg.setSendRead(false);
						msg.setFromUserId(mFriend.getUserId());
						msg.setPacketId(packetId);
						break;
					}
				}
				mChatContentView.notifyDataSetInvalidated();
			} else if (action.equals("MSG_BACK")) {
				// The friend recalled a message. The list item takes the content and type that the
				// recall wrote to the database.
				String packetId = intent.getStringExtra("packetId");
				if (TextUtils.isEmpty(packetId))
					return;
				for (ChatMessage msg : mChatMessages) {
					if (packetId.equals(msg.getPacketId())) {
						ChatMessage msgs = ChatMessageDao.getInstance().findMsgById(mLoginUserId, mFriend.getUserId(),
								packetId);
						msg.setContent(msgs.getContent());
						msg.setType(msgs.getType());
						break;
					}
				}
				mChatContentView.notifyDataSetInvalidated(true);
			} else if (action.equals(MsgBroadcast.ACTION_MSG_UPDATE_CHAT)) {

				// Appends the newest stored message unless it is already last in the list; an
				// empty list is left untouched.
				ChatMessage chat = ChatMessageDao.getInstance().getLastChatMessage(mLoginUserId, mFriend.getUserId());
				if (mChatMessages != null && mChatMessages.size() > 0) {
					String mPacketId = mChatMessages.get(mChatMessages.size() - 1).getPacketId();
					if (chat != null ) {
						if (chat.getPacketId().equals(mPacketId)) {
							mChatContentView.notifyDataSetInvalidated(true);
						} else {
							mChatMessages.add(chat);
							mChatContentView.notifyDataSetInvalidated(true);
						}
					}
				}


			} else if (action.equals(MsgBroadcast.ACTION_MSG_UPDATE_CHAT_ALL)) {
				// Clears the list when the whole conversation was emptied elsewhere.
				mChatMessages.clear();
				mChatContentView.notifyDataSetChanged();

			}
		}
	}
	/**
	 * Reconnects on a background thread. It logs the service out, then 2 s later on the content
	 * view's thread logs in again with the stored password and closes the loading dialog.
	 */
	public class ReConnectThrad extends Thread {
		@Override
		public void run() {
			if (mService == null) {
				mLoadDialog.dismiss();
				Toast.makeText(ChatActivity.this, getString(R.string.net_exception), Toast.LENGTH_SHORT).show();
				return;
			}
			mService.logoutWithOutStopSelf();
			mChatContentView. postDelayed(new Runnable() {

				@Override
				public void run() {
					// If no connection manager exists, only the dialog is closed and no login is
					// attempted.
					if (mService.getmConnectionManager() == null) {
						mLoadDialog.dismiss();
						return;
					}
					mService.getmConnectionManager().login(
							mLoginUserId,MyApplication.getInstance().mLoginUser.getPassword());
					mLoadDialog.dismiss();
				}
			}, 2000);
		}
	}
	/**
	 * Capture target created by showUploadAvatarDialog and used when the camera result carries no
	 * Uri.
	 */
	private Uri photoUri;

	@Subscribe(threadMode  = ThreadMode.MainThread)
	public void helloEventBus(MessageEventRequert mess){
		requstImageText(mess.url);
	}

	/**
	 * 拍摄图片
	 */
	private static final int REQUEST_CAPTURE_PHOTO = 10002;
	/**
	 * On API 23 and later, a missing camera permission only triggers the request; the camera does
	 * not open, so the user must tap again after granting it.
	 */
	public void onCall() {
		if (Build.VERSION.SDK_INT >= 23) {
			//动态权限申请
			//检查权限
			int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
			if (permission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
			} else {
				//如果权限没问题，获取拍照的图片
				showUploadAvatarDialog();
			}
		}else {
			//下面获取拍照图片路径等操作;
			showUploadAvatarDialog();
		}
	}

	/**
	 * Request codes for runtime permissions, which come back through onRequestPermissionsResult
	 * and not onActivityResult.
	 */
	private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
	public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
	/**
	 * Same permission pattern for CALL_PHONE. Once granted, CallPhone starts the call directly
	 * with ACTION_CALL and no dialer screen.
	 */
	public void Call(String mobile) {
		if (Build.VERSION.SDK_INT >= 23) {
			//动态权限申请
			//检查权限
			int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
			if (permission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
			} else {
				CallPhone(mobile);
			}
		}else {
			CallPhone(mobile);
		}

	}

	private void CallPhone(String tel) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);   //系统定义的Action
		intent.setData(Uri.parse("tel:" + tel));  //设置数据
		startActivity(intent);
	}


	public void showUploadAvatarDialog() {
		// Saves the cache Uri in photoUri before launch, so the result handler can find the photo
		// file when the camera returns no data.
		photoUri = Utils.getMediaFileCacheUri(this);

		Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
		intent2.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getCameraOutputUri(this, photoUri));
		startActivityForResult(intent2, REQUEST_CAPTURE_PHOTO);

	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		// A denied camera request only shows a toast; a granted one does not reopen the camera.
		if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Utils.showShortToast(ChatActivity.this,  "开启录音权限才能使用语音哦！");
			}
		}  else if(requestCode == REQUEST_CODE_SELECT_VIDE0){
			if (grantResults.length>0) {
				int grantResult = grantResults[0];
			}
		}


		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Loading dialog created on first use and reused by the recall request through showDialog and
	 * dismissDialog.
	 */
	private loadingDialog dialog;
	private void showDialog() {
		if (dialog == null) {
			dialog = new loadingDialog();
			Bundle bundle = new Bundle();
			bundle.putString("content", getString(R.string.wait));
			bundle.putBoolean("OnTouch", true);
			dialog.setArguments(bundle);
		}

		dialog.show(getSupportFragmentManager(), "dialog");
	}
	private void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
