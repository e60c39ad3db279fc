/*
 * Edits a group's name and saves it on the server, then locally. save trims the input, stops on an
 * empty name, and finishes without a request when the name is unchanged. Otherwise it posts
 * access_token, roomId and roomName to ROOM_UPDATE while a progress dialog shows. Only when
 * Result.defaultParser accepts the response are the stored room's nickname and newTribeName
 * updated and the screen closed. On a network error the screen stays open.
 */
package com.norlatro.zhcccus.contact.tribe_details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.broadcast.MsgBroadcast;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;

import java.util.HashMap;

/**
 * 群主修改群名称（extras "roomName" 当前名称、"room" 群的 Friend）：ROOM_UPDATE 的 roomName，成功后改本地的群，
 * 新名称放在 newTribeName 里给群详情界面显示。
 */
public class ChangeTribeNicknameActivity extends BaseActivity {

    /** 刚改好的群名称，没有改时为 "" */
    public static String newTribeName = "";

    private EditText mNameEdit;
    private String mOldName;
    private Friend mRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_tribe_nickname);
        // Reset on each entry so that a name from an earlier visit is not read as a new one.
        newTribeName = "";
        mOldName = getIntent().getStringExtra("roomName");
        mRoom = (Friend) getIntent().getSerializableExtra("room");
        mNameEdit = (EditText) findViewById(R.id.et_change_tribe_name);
        if (!TextUtils.isEmpty(mOldName)) {
            mNameEdit.setText(mOldName);
            // The cursor is placed after the last character, e.g. at 5 for a five-character name.
            mNameEdit.setSelection(mOldName.length());
        }
        findViewById(R.id.tv_change_tribe_name_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_change_tribe_name_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The input is trimmed, so an input of only spaces counts as empty.
        final String name = mNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Utils.showShortToast(mContext, "群名称不能为空");
            return;
        }
        // The comparison is made after trimming, e.g. " Team A " typed over the old name "Team A"
        // counts as unchanged and no request is sent.
        if (name.equals(mOldName)) {
            finish();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("roomId", mRoom.getRoomId());
        params.put("roomName", name);
        // The dialog is closed in both the error listener and the response listener.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        StringJsonObjectRequest<Void> request = new StringJsonObjectRequest<Void>(mConfig.ROOM_UPDATE,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(mContext);
                    }
                },
                new StringJsonObjectRequest.Listener<Void>() {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        DialogHelper.dismissProgressDialog();
                        if (Result.defaultParser(mContext, result, true)) {
                            String loginUserId = MyApplication.getInstance().mLoginUser.getUserId();
                            // The room's local row is read fresh by mRoom's userId instead of
                            // saving the copy passed in the extras. If no row is stored, the new
                            // name is only kept in newTribeName.
                            Friend room = FriendDao.getInstance().getFriend(loginUserId, mRoom.getUserId());
                            if (room != null) {
                                // The room's name is kept in the Friend's nickName field.
                                room.setNickName(name);
                                FriendDao.getInstance().createOrUpdateFriend(room);
                            }
                            newTribeName = name;
                            MsgBroadcast.broadcastMsgUiUpdate(mContext);
                            ToastUtil.showToast(mContext, R.string.update_success);
                            finish();
                        }
                    }
                }, Void.class, params);
        addDefaultRequest(request);
    }
}
