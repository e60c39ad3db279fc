/*
 * Shows one contact's chat settings and applies each change straight to the local database.
 * onCreate settles who the contact is: the userId extra, else the id of the friend extra, and then
 * the stored Friend row. The stored row wins over the passed copy, so the switches start from
 * saved values. The top switch writes a top time, the do-not-disturb switch writes the
 * interruption flag, and clearing drops the whole conversation table. Each change then sends
 * MsgBroadcast's UI update and shows a toast.
 */
package com.norlatro.zhcccus.contact.contact_details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.XmppMessage;
import com.norlatro.zhcccus.broadcast.MsgBroadcast;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.dialog.WringDialog;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.TimeUtils;
import com.norlatro.zhcccus.util.Utils;

/**
 * 单聊的聊天详情（从 ChatActivity 标题右侧进入，extras "friend"、"userId"）：置顶聊天、消息免打扰、清空聊天记录，
 * 都只改本地数据（FriendDao / ChatMessageDao）。
 */
public class SimpleChattingDetailsActivity extends BaseActivity {

    private String mLoginUserId;
    private String mUserId;
    private Friend mFriend;
    private SwitchView mTopSwitch;
    private SwitchView mDisturbSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_chatting_details);
        mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        mFriend = (Friend) getIntent().getSerializableExtra("friend");
        mUserId = getIntent().getStringExtra("userId");
        // Example: opened with only a friend extra whose userId is 10086, mUserId becomes 10086
        // before the database lookup.
        if (TextUtils.isEmpty(mUserId) && mFriend != null) {
            mUserId = mFriend.getUserId();
        }
        Friend stored = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
        if (stored != null) {
            mFriend = stored;
        }
        // Neither the extra nor the database gave a contact. The return keeps initView from
        // running with a null mFriend.
        if (mFriend == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_simple_chatting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView name = (TextView) findViewById(R.id.tv_simple_chatting_name);
        // The remark name, when set, is shown in place of the nickname.
        name.setText(TextUtils.isEmpty(mFriend.getRemarkName()) ? mFriend.getNickName() : mFriend.getRemarkName());
        GlideUtils.loadUserImIcon((CircleImageView) findViewById(R.id.civ_simple_chatting_icon), this, mUserId);

        mTopSwitch = (SwitchView) findViewById(R.id.sv_simple_chatting_top);
        // A topTime of 0 means not pinned; any other value is taken as pinned.
        mTopSwitch.setOpened(mFriend.getTopTime() != 0);
        mTopSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.setOpened(true);
                // Pinning stores the current time as the contact's top time; unpinning clears it
                // through resetTopFriend.
                FriendDao.getInstance().updateTopFriend(mUserId, TimeUtils.sk_time_current_time());
                MsgBroadcast.broadcastMsgUiUpdate(mContext);
                Utils.showShortToast(mContext, "置顶成功");
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                FriendDao.getInstance().resetTopFriend(mUserId);
                MsgBroadcast.broadcastMsgUiUpdate(mContext);
                Utils.showShortToast(mContext, "取消置顶成功");
            }
        });

        mDisturbSwitch = (SwitchView) findViewById(R.id.sv_simple_chatting_disturb);
        // Only the value 1 counts as on; any other stored value shows the switch off.
        mDisturbSwitch.setOpened(mFriend.getInterruption() == 1);
        mDisturbSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.setOpened(true);
                setInterruption(1);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                setInterruption(0);
            }
        });

        findViewById(R.id.tv_simple_chatting_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WringDialog dialog = new WringDialog();
                Bundle bundle = new Bundle();
                bundle.putString("text", "确定清空聊天记录吗？");
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "dailog");
                // Nothing is deleted until the dialog's confirm callback runs clearHistory.
                dialog.setSureOnClickeLisenter(new WringDialog.sureOnClickeLisenter() {
                    @Override
                    public void onClick() {
                        clearHistory();
                    }
                });
            }
        });
    }

    /**
     * 消息免打扰：1 收到消息只计未读，不响提示音、不发通知
     */
    private void setInterruption(int interruption) {
        // The row is read again so that fields saved elsewhere since onCreate are not overwritten
        // with an older copy. When there is no stored row, the in-memory mFriend is saved instead.
        Friend friend = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
        if (friend == null) {
            friend = mFriend;
        }
        friend.setInterruption(interruption);
        FriendDao.getInstance().createOrUpdateFriend(friend);
        mFriend = friend;
        MsgBroadcast.broadcastMsgUiUpdate(mContext);
        Utils.showShortToast(mContext, interruption == 1 ? "已开启消息免打扰" : "已关闭消息免打扰");
    }

    /**
     * 删除与他的全部聊天记录；打开着的聊天界面收到 ACTION_MSG_UPDATE_CHAT_ALL 后清空
     */
    private void clearHistory() {
        // Drops this conversation's message table, forgetting its cached DAO first (see
        // ChatMessageDao.deleteMessageTable).
        ChatMessageDao.getInstance().deleteMessageTable(mLoginUserId, mUserId);
        // The contact's last-message preview is reset to an empty text message.
        FriendDao.getInstance().updateFriendContent(mLoginUserId, mUserId, "", XmppMessage.TYPE_TEXT, 0);
        // Sent as a plain broadcast with no extras.
        sendBroadcast(new Intent(MsgBroadcast.ACTION_MSG_UPDATE_CHAT_ALL));
        MsgBroadcast.broadcastMsgUiUpdate(mContext);
        Utils.showShortToast(mContext, "聊天记录已清空");
    }
}
