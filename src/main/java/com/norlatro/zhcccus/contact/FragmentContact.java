/*
 * Shows the logged-in user's contacts in a RecyclerView with a letter side bar and
 * pull-to-refresh. onCreateView binds the views, shows a progress dialog, builds the adapter in
 * initAlp and then loads. loadData calls downloadAddressBook, which queues a Volley request for
 * the followed-users list, keeps entries with status 2, saves them through FriendDao, then reads
 * back every friend stored for this user and feeds them one at a time to setData. setData adds
 * each friend to myContactBeanList, derives sort letters, updates the adapter and sorts. The
 * shared static Contents.STUDENT_CONTACT is replaced with the stored friends; onResume,
 * setUserVisibleHint and pull-to-refresh also reload.
 */
package com.norlatro.zhcccus.contact;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.AttentionUser;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.db.dao.OnCompleteListener;
import com.norlatro.zhcccus.util.CharacterParser;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DividerItemDecoration;
import com.norlatro.zhcccus.util.PinyinComparatorIM;
import com.norlatro.zhcccus.util.SideBar;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.volley.ArrayResult;
import com.norlatro.zhcccus.volley.FastVolley;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonArrayRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FragmentContact extends Fragment implements SideBar.OnTouchingLetterChangedListener, TextWatcher, MyContactInterface {
    private static final String TAG = "FragmentContact";
    /**
     * The bound fields are null until ButterKnife.bind runs in onCreateView, and
     * FragmentContact$$ViewBinder.unbind sets them back to null.
     */
    @Bind(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;
    @Bind(R.id.rv_contact)
    RecyclerView rvContact;
    @Bind(R.id.tv_have_no_date)
    LinearLayout tvHavaNodata;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.line)
    LinearLayout line;
    private TextView mDialog;
    private SideBar mSideBar;
    private ImageView mIvTitleRight;
    private ContactorAdapter contactorAdapter;
    /**
     * The same list object is passed to the ContactorAdapter constructor and to updateListView;
     * the download callback clears it and setData adds to it.
     */
    private List<Friend> myContactBeanList;
    private CharacterParser characterParser;
    private PinyinComparatorIM pinyinComparator;
    private ProgressDialog progressDialog;
    private MyContactorPresenter presenter;
    private String mLoginUserId;
    public AppConfig mConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, contentView);
        // mFastVolley must be set before the first loadData, because addDefaultRequest queues
        // every download through it.
        mFastVolley = MyApplication.getInstance().getFastVolley();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载数据，请稍等...");
        progressDialog.show();
        presenter = new MyContactorPresenter(this);
        // This user id keys both the FriendDao write and the read-back in downloadAddressBook.
        mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        mConfig = MyApplication.getInstance().getConfig();
        mSideBar = (SideBar) contentView.findViewById(R.id.alp_sidebar);
        mDialog = (TextView) contentView.findViewById(R.id.tv_toast_index_alp);
        mSideBar.setTextView(mDialog);
        // Registers this fragment so a touch on the side bar calls onTouchingLetterChanged, which
        // scrolls the list.
        mSideBar.setOnTouchingLetterChangedListener(this);
        // Only pull-down refresh is enabled; each refresh calls loadData, whose finally block ends
        // the refresh animation.
        swiperefreshlayout.setEnableLoadMore(false);
        swiperefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // initAlp must run before any load, because the response callbacks write to
        // myContactBeanList and contactorAdapter, which it creates.
        initAlp();
        Contents.STUDENT_CONTACT.clear();

        // With no network no request is made; showToast dismisses the dialog, so the second
        // dismiss below has no further effect.
        if (Utils.readNetworkState(getActivity())) {
            try {
                loadData();
            } catch (Exception e) {
                Log.d(TAG, "onCreateView: " + e.toString());
            }
        } else {
            showToast(Contents.SERVICE_ERRO);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
        return contentView;
    }

    private int count = 0;
    private Handler mHandler = new Handler();
    private FastVolley mFastVolley;
    /**
     * Hex of this fragment's hashCode plus "@", e.g. a hash of 0x1a2b3c gives "1a2b3c@"; it is
     * passed as the first argument on every request this fragment queues.
     */
    private String HASHCODE = Integer.toHexString(hashCode()) + "@";

    public void addDefaultRequest(Request<?> request) {
        mFastVolley.addDefaultRequest(HASHCODE, request);
    }

    /**
     * 下载准备
     */
    private void downloadAddressBook() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("access_token", MyApplication.getInstance().mAccessToken);
        // The access token is the only request parameter; the response is parsed as an array of
        // AttentionUser.
        StringJsonArrayRequest<AttentionUser> request = new StringJsonArrayRequest<AttentionUser>(
                mConfig.FRIENDS_ATTENTION_LIST, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // On a network error the dialog is dismissed and an error toast shown; the list on
                // screen is left as it was.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtil.showErrorNet(getContext());
            }
        }, new StringJsonArrayRequest.Listener<AttentionUser>() {
            @Override
            public void onResponse(ArrayResult<AttentionUser> result) {
                // When defaultParser rejects the result, the else branch dismisses the dialog and
                // shows a data-error toast without touching the list.
                boolean success = Result.defaultParser(getContext(), result, true);
                if (success) {
                    List<AttentionUser> friendList = new ArrayList<>();
                    for (AttentionUser datum : result.getData()) {
                        // Only users with status 2 are kept; all others are dropped before saving.
                        if (datum.getStatus() == 2) {

                            friendList.add(datum);
                        }
                    }
                    // The list shown is what getAllFriends reads back from the database after the
                    // save, not the response itself.
                    FriendDao.getInstance().addAttentionUsers(mHandler, mLoginUserId, friendList, new OnCompleteListener() {
                        @Override
                        public void onCompleted() {
                            List<Friend> userInfos = FriendDao.getInstance().getAllFriends(mLoginUserId);

                            // For n friends setData runs n times, each time re-deriving letters
                            // and re-sorting the growing list; with three friends fillData walks
                            // 1, then 2, then 3 items.
                            if (userInfos.size() != 0) {
                                myContactBeanList.clear();
                                Contents.STUDENT_CONTACT.clear();
                                Contents.STUDENT_CONTACT.addAll(userInfos);

                                for (int i = 0; i < userInfos.size(); i++) {
                                    setData(userInfos.get(i));

                                }
                                tvHavaNodata.setVisibility(View.GONE);
                            } else {
                                // With no stored friends, an empty list is pushed to the adapter
                                // and the no-data view is shown.
                                myContactBeanList.clear();
                                contactorAdapter.updateListView(myContactBeanList);
                                tvHavaNodata.setVisibility(View.VISIBLE);
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                        }
                    });
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Utils.showShortToast(getActivity(), "数据异常");
                }
            }
        }, AttentionUser.class, params);
        addDefaultRequest(request);
    }


    /**
     * downloadAddressBook only queues the request, so the finally block ends the refresh animation
     * right away, before any response arrives; exceptions while building the request are only
     * logged.
     */
    private void loadData() {
        try {
            downloadAddressBook();
        } catch (Exception e) {
            Log.e(TAG, "loadData: " + e.getMessage());
        } finally {
            swiperefreshlayout.finishRefresh();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: asdasda");

        // Each resume with network clears the static contact list and reloads, so on first display
        // both onCreateView and onResume issue a load.
        if (Utils.readNetworkState(getActivity())) {
            Contents.STUDENT_CONTACT.clear();
            loadData();
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: isVisibleToUser" + isVisibleToUser);

        // progressDialog is only set in onCreateView, so this null check also stops a load before
        // the views and mFastVolley exist, for example when this is called before the view is
        // created.
        if (isVisibleToUser) {
            if (progressDialog != null) {
                progressDialog.show();
                loadData();
            }
        }

    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The position stays 0 when there is no adapter; -1 means no section starts with the
        // touched letter's first character, and then nothing scrolls.
        int position = 0;
        if (contactorAdapter != null) {
            position = contactorAdapter.getPositionForSection(s.charAt(0));
        }
        if (position != -1) {
            rvContact.getChildAt(0).requestFocus();
            // Scrolls to one past the section's position, after requesting focus on the first
            // visible child.
            rvContact.smoothScrollToPosition(position + 1);
        }
    }

    public void initAlp() {
        // Each call adds another divider decoration and another scroll listener, so this is meant
        // to run once per view.
        myContactBeanList = new ArrayList<>();
        contactorAdapter = new ContactorAdapter(getContext(), myContactBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvContact.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST, 2));
        rvContact.setLayoutManager(linearLayoutManager);
        rvContact.setHasFixedSize(true);
        rvContact.setAdapter(contactorAdapter);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorIM();
        rvContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvContact.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(firstPosition);
                // no visible item, e.g. empty contact list
                if (firstVisiableChildView == null) {
                    return;
                }
                int itemHeight = firstVisiableChildView.getHeight();
                // approximate scrolled distance, assuming equal item heights
                int scrolledY = (firstPosition) * itemHeight - firstVisiableChildView.getTop();
                Log.i("jibbb", "===" + scrolledY);
                // Example: first visible position 2, item height 100 and top -30 give 2*100 -
                // (-30) = 230, which is over 20, so title and line are shown; at the top of the
                // list the value is 0 and they are hidden.
                if (scrolledY > 20) {
                    title.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.INVISIBLE);
                    line.setVisibility(View.INVISIBLE);
                }

            }
        });


    }

    /**
     * For each friend with a non-empty nickname this sets the initials from getFirstSpell and a
     * sort letter: the uppercased first character of the pinyin if it is A-Z, else "↑". For
     * example, pinyin "zhang" gives "Z" and pinyin starting with "3" gives "↑". Friends with a
     * null or empty nickname keep whatever letters they already had.
     */
    private void fillData(List<Friend> list) {
        for (Friend cUserInfoDto : list) {
            if (cUserInfoDto != null) {
                if (cUserInfoDto != null
                        && cUserInfoDto.getNickName() != null
                        && !cUserInfoDto.getNickName().equals("")) {

                    String pinyin = characterParser.getSelling(cUserInfoDto.getNickName());
                    String suoxie = CharacterParser.getFirstSpell(cUserInfoDto.getNickName());
                    cUserInfoDto.setSuoxie(suoxie);
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    cUserInfoDto.setSortLetters("↑");

                    if (sortString.matches("[A-Z]")) {
                        cUserInfoDto.setSortLetters(sortString);
                    }
                }

            }
        }
    }

    @Override
    public void setContactData(List<ContactBean> mDataList) {

    }

    /**
     * updateListView is called before Collections.sort, so the sort reorders the same list object
     * after it has been handed to the adapter.
     */
    public void setData(Friend friends) {

        myContactBeanList.add(friends);
        fillData(myContactBeanList);
        contactorAdapter.updateListView(myContactBeanList);
        Collections.sort(myContactBeanList, pinyinComparator);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void setMyfriendData(List<Friend> myfriendData) {
    }

    /**
     * Ends the dialog and refresh first; any failure there is reported through TCAgent and logged,
     * and the toast is shown in every case.
     */
    @Override
    public void showToast(String msg) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.finishRefresh();
            }
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(getActivity(), e);
            Log.d(TAG, "showToast: " + e.toString());
        }
        Utils.showShortToast(getActivity(), msg);

    }
}
