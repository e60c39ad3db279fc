/*
 * Shows the per-account subscription screen: a switch for receiving messages and a pair of radio
 * buttons for reminders. It reads the current values from the launching intent, loads the matching
 * Friend record, and hands each user change to SettingPresenter. The presenter answers through the
 * SettingView methods at the bottom. Those callbacks write the confirmed setting into the Friend's
 * interruption value and save it through FriendDao, so the local record follows the server only
 * after success.
 */
package com.norlatro.zhcccus.subscribe.MessageSetting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ch.ielse.view.SwitchView;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.LoginUtils;

public class SettingSubscribeActivity extends BaseActivity implements View.OnClickListener, SettingView {

    private ImageView back;
    private LinearLayout openInfo, Prompt, NoPrompt;
    private RadioGroup radioGroup;
    private RadioButton btnPrompt, btnNoPrompt;
    /**
     * Receive state from the intent; 0 is treated as off, any other value as on.
     */
    private int InfoType = 0;
    private SwitchView switchView;
    private int offlineNoPushMsg = 0;//为0的时候提醒；为1的时候不提醒
    /**
     * Account id passed to both requests and used to look up mFriend.
     */
    private String UserId;
    private int switchViewType = 0; //0是关闭，1是打开

    private static final String TAG = "SettingSubscribeActivi";

    private SettingPresenter presenter;

    /**
     * Local record loaded once in initView and saved again after each server answer.
     */
    private Friend mFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_info_set_up);
        presenter = new SettingPresenter(this, this);
        initView();
    }

    private void initView() {

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        openInfo = (LinearLayout) findViewById(R.id.openInfo);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        Prompt = (LinearLayout) findViewById(R.id.Prompt);
        Prompt.setOnClickListener(this);
        btnPrompt = (RadioButton) findViewById(R.id.btnPrompt);

        NoPrompt = (LinearLayout) findViewById(R.id.NoPrompt);
        NoPrompt.setOnClickListener(this);
        btnNoPrompt = (RadioButton) findViewById(R.id.btnNoPrompt);

        switchView = (SwitchView) findViewById(R.id.switchView);

        InfoType = getIntent().getIntExtra("InfoType", 0);
        offlineNoPushMsg = getIntent().getIntExtra("offlineNoPushMsg", 0);
        UserId = getIntent().getStringExtra("UserId");
        // The record is looked up by the logged-in user's id together with the target account id.
        mFriend = FriendDao.getInstance().getFriend(MyApplication.getInstance().mLoginUser.getUserId(), UserId);
        Log.e(TAG, "initView: "+MyApplication.getInstance().mLoginUser.getUserId()+"  "+UserId );
        Log.e(TAG, "initView: mFriend  "+mFriend );

        if (InfoType == 0) {
            switchView.setOpened(false);

            switchViewType = 0;//表示当前是关闭状态

            openInfo.setVisibility(View.GONE);

            // With receiving off, reminders are stored as 0 regardless of the offlineNoPushMsg
            // extra.
            mFriend.setInterruption(0);
            FriendDao.getInstance().createOrUpdateFriend(mFriend);

        } else {
            switchView.setOpened(true);

            switchViewType = 1;//表示当前是打开状态
        }

        // A value other than 0 or 1 leaves both buttons unchecked.
        if (offlineNoPushMsg == 0) {
            btnPrompt.setChecked(true);
        } else if (offlineNoPushMsg == 1) {
            btnNoPrompt.setChecked(true);
        }

        // Listeners are attached after the initial setChecked and setOpened calls, so restoring
        // the saved state sends no requests.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btnPrompt://提醒
                        Log.e(TAG, "onCheckedChanged: 接收消息并提醒");
                        presenter.changeInfoState(UserId, 0, LoginUtils.getToken(SettingSubscribeActivity.this));
                        break;
                    case R.id.btnNoPrompt://不提醒
                        Log.e(TAG, "onCheckedChanged: 接收消息但不提醒");
                        presenter.changeInfoState(UserId, 1, LoginUtils.getToken(SettingSubscribeActivity.this));
                        break;
                }
            }
        });


        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // switchViewType, not the view, decides the direction: from 0 the screen opens and
                // asks to receive, from 1 it closes. The switch and panel change at once; only the
                // local record waits for the server's answer.
                if (switchViewType == 0) {
                    //当前是关闭状态，打开
                    view.setOpened(true);
                    switchViewType = 1;
                    openInfo.setVisibility(View.VISIBLE);
                    //网络请求
                    presenter.setOpenInfo(UserId, 1, 0, LoginUtils.getToken(SettingSubscribeActivity.this));

                } else {
                    // 当前是打开状态，关闭
                    view.setOpened(false);
                    switchViewType = 0;
                    openInfo.setVisibility(View.GONE);
                    // 网络请求
                    presenter.setOpenInfo(UserId, 0, 0, LoginUtils.getToken(SettingSubscribeActivity.this));
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {

                Log.e(TAG, "toggleToOff: UserId "+UserId);
                Log.e(TAG, "toggleToOff: token:"+(LoginUtils.getToken(SettingSubscribeActivity.this) == null ? "null" : "***"));
                // 当前是打开状态，关闭
                view.setOpened(false);
                switchViewType = 0;
                openInfo.setVisibility(View.GONE);
                //请求网络
                presenter.setOpenInfo(UserId, 0, 0, LoginUtils.getToken(SettingSubscribeActivity.this));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Tapping a row checks its button, which fires the group listener only if the
            // selection actually changed.
            case R.id.Prompt:
                btnPrompt.setChecked(true);
                break;
            case R.id.NoPrompt:
                btnNoPrompt.setChecked(true);
                break;
        }

    }

    @Override
    public void open(boolean state, String msg, int isOpen) {
        if (state && isOpen == 0) {
            mFriend.setInterruption(0);
        } else if (state && isOpen == 1) {
            mFriend.setInterruption(offlineNoPushMsg);
        }
        FriendDao.getInstance().createOrUpdateFriend(mFriend);
    }

    @Override
    public void infoState(boolean state, String msg, int isDisturb) {
        // Only a confirmed change updates offlineNoPushMsg, so a later switch-on restores the last
        // value the server accepted.
        if (state) {
            offlineNoPushMsg = isDisturb;
            mFriend.setInterruption(isDisturb);
            FriendDao.getInstance().createOrUpdateFriend(mFriend);
        }
    }
}
