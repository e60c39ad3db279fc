/*
 * Takes a name from the search box, hands it to AddFriendPresenter, and shows what the presenter
 * returns through the AddFriendInterface callbacks setSearchList and showToast. Both the keyboard
 * search action and the button go through search. Search clears the old results first, so the
 * previous list is gone while a new query runs.
 */
package com.norlatro.zhcccus.ui.nearby;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.add_friend.AddFriendInterface;
import com.norlatro.zhcccus.add_friend.AddFriendPresenter;
import com.norlatro.zhcccus.add_friend.AddfriendAdapter;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.fragment.message.RecycleViewDivider;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友：按姓名查找用户（user/getUserInfoByName），点结果进入他的资料页再加好友
 */
public class UserSearchActivity extends BaseActivity implements AddFriendInterface {

    private EditText mSearchEdit;
    private TextView mNoData;
    private AddfriendAdapter mAdapter;
    private AddFriendPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search);
        mPresenter = new AddFriendPresenter(this);
        findViewById(R.id.tv_user_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNoData = (TextView) findViewById(R.id.tv_user_search_no_data);
        mSearchEdit = (EditText) findViewById(R.id.et_user_search_content);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.bt_user_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_user_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // Starts with an empty list; results replace it through updateListView.
        mAdapter = new AddfriendAdapter(this, new ArrayList<PersonalDetailsBean>());
        recyclerView.setAdapter(mAdapter);
    }

    private void search() {
        // Trimmed, so input of only spaces counts as empty and sends no request.
        String name = mSearchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Utils.showShortToast(this, "请输入姓名");
            return;
        }
        Utils.closeKeyboard(this);
        // 清掉上次的结果；没有找到时 AddFriendPresenter 只提示
        mAdapter.updateListView(new ArrayList<PersonalDetailsBean>());
        // Hidden while the request runs. setSearchList shows it again when the answer is empty.
        mNoData.setVisibility(View.GONE);
        mPresenter.getUserInfoByName(name);
    }

    @Override
    public void setSearchList(List<PersonalDetailsBean> searchList) {
        // A null list is treated as no results: null gives an empty adapter and shows the no-data
        // text.
        List<PersonalDetailsBean> list = searchList == null ? new ArrayList<PersonalDetailsBean>() : searchList;
        mAdapter.updateListView(list);
        mNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showToast(String string) {
        Utils.showShortToast(this, string);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, which has already dismissed the loading dialog and cancelled
        // requests queued under this screen's tag.
        mPresenter.detachView();
    }
}
