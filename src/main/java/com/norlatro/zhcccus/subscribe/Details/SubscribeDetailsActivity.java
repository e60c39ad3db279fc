/*
 * Shows one account's details screen and keeps it in step with the server and the local database.
 * On creation and on every restart it asks the presenter to load the settings. That callback fills
 * the header, type badge, pin switch, description, reception state and follow button. The follow
 * button either subscribes or leaves the screen, depending on the cached subscription state; the
 * more button opens the popup whose confirmation starts unsubscribing. Results of subscribe,
 * unsubscribe and pin update the local friend and message records, and one shared progress dialog
 * covers each request.
 */
package com.norlatro.zhcccus.subscribe.Details;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.subscribe.Bean.DetailsSetBean;
import com.norlatro.zhcccus.subscribe.MessageSetting.SettingSubscribeActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;

/**
 * @公众号主体设置 之 获取界面
 *       服务号主体设置 之 获取界面
 */
public class SubscribeDetailsActivity extends BaseActivity implements View.OnClickListener, DetailsView {

    private static final String TAG = "SubscribeDetailsActivit";


    /**
     * Subscription state from the server's sub field: 0 means not followed and 1 means followed.
     * It is updated again after each subscribe or unsubscribe result and read by the button
     * handler.
     */
    private int TYPE = 0;
    /**
     * Reception setting copied from isReceive, where 0 means messages are off; it is passed on to
     * the settings screen.
     */
    private int InfoType = 0;
    /**
     * When InfoType is not 0, a value of 1 means messages are received without a reminder; it is
     * also passed on to the settings screen.
     */
    private int offlineNoPushMsg = 0;
    /**
     * Last known pin state, where 0 is unpinned and anything else is pinned. It is loaded from
     * topType and flipped after each successful pin call that finds a local friend.
     */
    private int isTop = 0;

    private TextView hint;
    private TextView typeName;
    private LinearLayout Subscribe;
    private ImageView SubscribeType;
    private CircleImageView head;
    private TextView title;
    private TextView introduce;
    private ImageView back;
    private SwitchView switchView;
    private TextView state;
    private FrameLayout intent;
    private Button btn;
    private ImageView more_subscribe;
    private ImageView GoSet;
    private LinearLayout infoSet;
    private DetailsPresenter presenter;
    /**
     * Account id taken from the launching intent's userId extra. It is sent as mpId in every
     * request and used as the friend id in local records.
     */
    private String UserId;
    private ProgressDialog progressDialog;



    /**
     * The dialog is shown before the first request starts; isSuccess dismisses it after the load
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_set_up);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
        initView();
    }

    /**
     * Wires up every view and then requests the settings, so all fields are assigned before any
     * callback uses them.
     */
    private void initView(){
        /**
         * @即获取公众号的主体信息
         */
        UserId = getIntent().getStringExtra("userId");
        presenter = new DetailsPresenter(this,this );
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        more_subscribe = findViewById(R.id.more_subscribe);
        more_subscribe.setOnClickListener(this);
        title = findViewById(R.id.title);
        head = findViewById(R.id.head);
        Subscribe = findViewById(R.id.Subscribe);
        introduce = findViewById(R.id.introduce);
        switchView = findViewById(R.id.switchView);
        switchView.clearAnimation();
        state = findViewById(R.id.state);
        state.setOnClickListener(this);
        GoSet = findViewById(R.id.GoSet);
        GoSet.setOnClickListener(this);
        intent = findViewById(R.id.intent);
        intent.setOnClickListener(this);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        SubscribeType = findViewById(R.id.SubscribeType);
        typeName = findViewById(R.id.typeName);
        infoSet = findViewById(R.id.infoSet);
        hint = findViewById(R.id.hint);
        presenter.getDetails(UserId, LoginUtils.getToken(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.more_subscribe:
                // Opens the popup anchored to this button; confirming it leads to cancelDialog.
                presenter.cancel(v);
                break;
            case R.id.GoSet:
                intent();
                break;
            case R.id.intent:
                intent();
                break;
            case R.id.state:
                intent();
                break;
            case R.id.btn:
                // TYPE 0 subscribes, using the logged-in IM account as the user id; TYPE 1 just
                // closes the screen, and any other value does nothing.
                if (TYPE == 0){
                    //未订阅 -》 订阅
                    progressDialog.setMessage("请稍后...");
                    progressDialog.show();
                    presenter.subscribe(UserId, LoginUtils.getIM_ACCOUNT(this));
                }
                else if (TYPE == 1){
                    //已订阅 -> 进入
                    finish();
                }
                break;
        }
    }

    /**
     * Can run many times, because onRestart reloads; each run registers the switch listener again,
     * replacing the previous one.
     */
    @Override
    public void getSetUp(DetailsSetBean bean) {
        GlideUtils.loadUserImIcon(head, mContext, String.valueOf(bean.getData().getMpId()));
        title.setText(bean.getData().getMpName());
        // Type 1 is a system account and 2 a service account; any other value, such as 0 or 3,
        // gets the subscription badge.
        if (bean.getData().getMpType() == 1){
            //系统号
            SubscribeType.setImageResource(R.drawable.subscribe_system);
            typeName.setText("系统号");
        }
        else if (bean.getData().getMpType() == 2){
            //服务号
            SubscribeType.setImageResource(R.drawable.service_number);
            typeName.setText("服务号");
        }
        else {
            //订阅号
            SubscribeType.setImageResource(R.drawable.subscribe_number);
            typeName.setText("订阅号");
        }

        isTop  = bean.getData().getTopType();
        if (isTop ==0) {
            switchView.setOpened(false);
        }
        else {
            switchView.setOpened(true);
        }
        // The listener sets the switch itself before making the request, so the switch shows the
        // new position while the call is pending.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.setOpened(true);
                presenter.isTop(UserId,"chat","1",LoginUtils.getToken(SubscribeDetailsActivity.this));
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                presenter.isTop(UserId,"chat","0",LoginUtils.getToken(SubscribeDetailsActivity.this));
            }
        });
        introduce.setText(bean.getData().getDesc());
        // Only TYPE 0 changes the follow widgets here; TYPE 1 leaves them as they are, apart from
        // the more button handled below.
        TYPE = bean.getData().getSub();
        if (TYPE==0){
            //未关注 - > 关注
            more_subscribe.setVisibility(View.INVISIBLE);
            Subscribe.setVisibility(View.GONE);
            btn.setText("关注");
        }
        InfoType = bean.getData().getIsReceive();
        offlineNoPushMsg = bean.getData().getOfflineNoPushMsg();
        // Example: isReceive 1 with offlineNoPushMsg 0 reads as receive with reminder, while
        // isReceive 0 reads as off whatever offlineNoPushMsg holds.
        if (InfoType == 0)      state.setText("关闭");
        else if (offlineNoPushMsg==1) state.setText("接收消息但不提醒");
        else  state.setText("接收消息并提醒");
        // remindStatus 0 shows the more button and 1 hides it; 2 also hides the reception row and
        // its hint. Other values leave visibility unchanged.
        if (TYPE == 1){
            if (bean.getData().getRemindStatus()==0){
                //用户 未设置过接收消息
                more_subscribe.setVisibility(View.VISIBLE);
            }
            else if (bean.getData().getRemindStatus()==1){
                //用户设置过接收消息
                more_subscribe.setVisibility(View.INVISIBLE);
            }
            else if (bean.getData().getRemindStatus() ==2){
                //无需用户设置消息是否接收
                more_subscribe.setVisibility(View.INVISIBLE);
                infoSet.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads after the user returns, for example from the reception settings screen, so the state
     * text reflects any change made there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.getDetails(UserId, LoginUtils.getToken(this));
    }

    /**
     * Called for both success and failure; the dialog closes half a second later either way, and
     * msg is not shown.
     */
    @Override
    public void isSuccess(boolean isSuccess, String msg) {
        new Handler().postDelayed(new Runnable(){
            public void run() {
                progressDialog.dismiss();
            }
        }, 500);
    }

    /**
     * Runs once the popup's unsubscribe action is tapped; the flag is not read.
     */
    @Override
    public void cancelDialog(boolean isCancelSubscribe) {
        Log.e(TAG, "cancelSubscribe: 取消关注" );
        progressDialog.setMessage("正在取消关注...");
        progressDialog.show();
        presenter.cancel(UserId,LoginUtils.getIM_ACCOUNT(this));
    }

    @Override
    public void cancelSubscribe(boolean isSuccess, String msg,int type) {
        // A successful unsubscribe also removes the friend record and its message table for the
        // logged-in user, so the account disappears locally as well.
        if (isSuccess && type==0){
            //取消关注
            more_subscribe.setVisibility(View.INVISIBLE);
            Subscribe.setVisibility(View.GONE);
            btn.setText("关注");
            Log.e(TAG, "cancelSubscribe: getUserId() " + MyApplication.getInstance().mLoginUser.getUserId()+"  UserId:"+UserId);
            FriendDao.getInstance().deleteFriend(MyApplication.getInstance().mLoginUser.getUserId(), UserId);
            ChatMessageDao.getInstance().deleteMessageTable(MyApplication.getInstance().mLoginUser.getUserId(), UserId);
            TYPE=0;
        }
        else if (isSuccess && type==1){
            //已关注
            more_subscribe.setVisibility(View.VISIBLE);
            Subscribe.setVisibility(View.VISIBLE);
            btn.setText("进入");
            TYPE = 1;
            // 关注后本地也有这个好友（消息设置要用它），与取消关注时删除相对
            Friend friend = new Friend();
            // The friend is stored with user type 2 and the title text as its nickname, so
            // getSetUp must already have filled the title.
            friend.setOwnerId(MyApplication.getInstance().mLoginUser.getUserId());
            friend.setUserId(UserId);
            friend.setNickName(title.getText().toString());
            friend.setUserType(2);
            friend.setStatus(Friend.STATUS_FRIEND);
            FriendDao.getInstance().createOrUpdateFriend(friend);
        }
        // Dismissed for every outcome, including failures where nothing else changes.
        progressDialog.dismiss();
    }

    @Override
    public void isTop(boolean isSuccess, String msg) {
        // The local change needs an existing friend record; without one, or on failure, neither
        // the database nor isTop changes.
        Friend friend = FriendDao.getInstance().getFriend(MyApplication.getInstance().mLoginUser.getUserId(), UserId);
        if ( friend  != null  && isSuccess ){
            if (isTop == 0){
                //未置顶 -> 置顶
                isTop = 1;
                // Pinning passes the friend's timeSend value, while unpinning needs only the id.
                FriendDao.getInstance().updateTopFriend(friend.getUserId(), friend.getTimeSend());
            }
            else {
                //已置顶 -> 复位
                isTop = 0;
                FriendDao.getInstance().resetTopFriend(friend.getUserId());
            }
        }
    }

    /**
     * 跳转到消息接收设置
     */
    private void intent(){
        // Hands the cached reception values and the account id to the settings screen; they
        // reflect the most recent load.
        Intent intent = new Intent(this, SettingSubscribeActivity.class);
        intent.putExtra("InfoType",InfoType);
        intent.putExtra("offlineNoPushMsg",offlineNoPushMsg);
        intent.putExtra("UserId",UserId);
        startActivity(intent);
    }

}
