/*
 * Implements a name search screen whose data source is chosen by the "whereFrom" intent extra.
 * "teacher" filters the shared teacher list, "classmate" and "fragment" filter the shared
 * classmate list, and any other value filters the stored one-to-one and group chats. For the two
 * classmate sources, MyClassMatesPresenter is asked for the class roster at start-up, and
 * setMyClassMatesData copies it into Contents. A search runs when Enter is pressed, when the
 * search icon is tapped, or on any edit that leaves non-blank text. Each search shows a progress
 * dialog, does a substring match, puts a new adapter on the right RecyclerView and switches the
 * section headers and the empty-result layout.
 */
package com.norlatro.zhcccus.search.stu;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.publicnNumberBean.ContentBean;
import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.contact.stu_my_class.MyClassMatesInterface;
import com.norlatro.zhcccus.contact.stu_my_class.MyClassMatesPresenter;
import com.norlatro.zhcccus.search.SearchConstructionAdapter;
import com.norlatro.zhcccus.search.SearchWorkerAdapter;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexLineOtherItem;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 搜索界面
 */

public class SearchActivity extends BaseActivity implements MyClassMatesInterface {

    /**
     * 输入框
     */
    @Bind(R.id.et_search_content)
    EditText etSearchContent;
    /**
     * 显示是否有联系人
     */
    @Bind(R.id.tv_is_have_contanct)
    TextView tvIsHaveContact;
    /**
     * 显示是否有群
     */
    @Bind(R.id.tv_is_have_tribe)
    TextView tvIsHaveTribe;
    /**
     * 显示是否有老师
     */
    @Bind(R.id.tv_teacher)
    TextView tvTeacher;
    /**
     * 显示是否有办事人员
     */
    @Bind(R.id.tv_friend)
    TextView tvFriend;
    /**
     * 显示是否有最近联系人
     */
    @Bind(R.id.contact_recently)
    TextView recentlyContact;
    /**
     * 显示图片
     */
    @Bind(R.id.iv_have_no_data)
    ImageView backView;

    /**
     * 搜索框为空的时候显示的布局
     */
    @Bind(R.id.ll_have_no_data)
    LinearLayout linearLayout;
    /**
     * Replaced on every teacher or classmate search and shared by the teacher and people lists. It
     * always holds the adapter of the most recent search of those kinds.
     */
    private SearchWorkerAdapter searchAdapter;

    private static final String TAG = "StuSearchActivity";
    private SearchConstructionAdapter tribeMessageAdapter;
    private SearchConstructionAdapter personMessageAdapter;
    private MyClassMatesPresenter presenterMyClassMates;
    private String whereFrom;
    /**
     * Static, so every instance of the activity shares this reference. Each search overwrites it
     * with a new dialog. The search branches, setMyClassMatesData and showToast each dismiss
     * whatever dialog it holds at that moment.
     */
    public static ProgressDialog progressDialog;
    /**
     * Set to true only by the chat branch of searchInConversation, the one place that creates
     * personMessageAdapter and tribeMessageAdapter. onDestroy reads it before unsubscribing those
     * two adapters.
     */
    private boolean searchConversion = false;
    /**
     * These four lists are found with findViewById in initView, not bound by ButterKnife. The
     * classmate and fragment branches both fill listViewPeple.
     */
    private RecyclerView listViewPeple;
    private RecyclerView listViewTribe;
    private RecyclerView listViewTeacher;
    private RecyclerView listRecently;

    /**
     * setContentView has to come before ButterKnife.bind, because bind looks up views in the
     * inflated layout. initView comes last because it uses the bound etSearchContent and
     * linearLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化界面
     */
    protected void initView() {
        // Chooses the branch of searchInConversation. Only "teacher", "classmate" and "fragment"
        // have their own branch; any other value searches the chat lists.
        whereFrom = getIntent().getStringExtra("whereFrom");
        presenterMyClassMates = new MyClassMatesPresenter(SearchActivity.this);
        listViewPeple = (RecyclerView) findViewById(R.id.list_view_people);
        listViewTribe = (RecyclerView) findViewById(R.id.list_view_tribe);
        listViewTeacher = (RecyclerView) findViewById(R.id.list_view_teacher);
        listRecently = (RecyclerView) findViewById(R.id.list_contact_recently);
        // The roster is fetched only for the two sources that search classmates. The teacher and
        // chat searches use lists that are already in Contents.
        if ("classmate".equals(whereFrom) || "fragment".equals(whereFrom)) {
            presenterMyClassMates.getMyClassMatesData(LoginUtils.getBJDM(SearchActivity.this));
        }
        etSearchContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled, so one press searches once rather than on
                // both down and up. Returning true consumes Enter; other keys return false and
                // reach the EditText as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard using the window token of the focused view. This
                    // happens before the input is checked, so the keyboard also closes for
                    // rejected input.
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(etSearchContent.getText().toString().trim())) {
                        // Non-blank text must also pass Utils.isRightChart. Blank or rejected
                        // input hides the empty-result layout and shows a toast instead of
                        // searching.
                        if (Utils.isRightChart(etSearchContent.getText().toString().trim())) {
                            searchInConversation(etSearchContent.getText().toString().trim());
                        } else {
                            linearLayout.setVisibility(View.GONE);
                            Utils.showShortToast(SearchActivity.this, "请输入正确的查询字符哦");
                        }
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        Utils.showShortToast(SearchActivity.this, "请输入正确的查询字符哦");
                    }
                    return true;
                }
                return false;
            }
        });

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text becomes blank, for example after deleting the last character,
                // every header, list, image and the empty layout is hidden. No search runs, and
                // the screen returns to its starting state.
                if (s.toString().trim().length() == 0) {
                    tvIsHaveTribe.setVisibility(View.GONE);
                    recentlyContact.setVisibility(View.GONE);
                    listViewTribe.setVisibility(View.GONE);
                    tvIsHaveContact.setVisibility(View.GONE);
                    tvTeacher.setVisibility(View.GONE);
                    listViewPeple.setVisibility(View.GONE);
                    listViewTeacher.setVisibility(View.GONE);
                    listRecently.setVisibility(View.GONE);
                    backView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                } else {
                    // Every edit that leaves non-blank text searches at once, with a new progress
                    // dialog each time. This path skips the isRightChart check that Enter and the
                    // search icon apply. Typing "abc" one letter at a time runs three searches:
                    // "a", "ab", "abc".
                    String tempName = etSearchContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(tempName)) {
                        searchInConversation(tempName);
                    } else if (TextUtils.isEmpty(tempName)) {
                        tvIsHaveTribe.setVisibility(View.GONE);
                        recentlyContact.setVisibility(View.GONE);
                        listViewTribe.setVisibility(View.GONE);
                        listRecently.setVisibility(View.GONE);
                        tvIsHaveContact.setVisibility(View.GONE);
                        tvTeacher.setVisibility(View.GONE);
                        listViewPeple.setVisibility(View.GONE);
                        listViewTeacher.setVisibility(View.GONE);
                        backView.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * 单击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_clean_history_record, R.id.iv_search_back, R.id.iv_to_search})
    void onClick(View view) {
        // ButterKnife routes the three icon clicks here; the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_clean_history_record:
                // Empties the search box and hides every result view, giving the same blank state
                // as deleting the text by hand.
                etSearchContent.getText().clear();
                tvIsHaveTribe.setVisibility(View.GONE);
                recentlyContact.setVisibility(View.GONE);
                listViewTribe.setVisibility(View.GONE);
                listRecently.setVisibility(View.GONE);
                tvIsHaveContact.setVisibility(View.GONE);
                tvTeacher.setVisibility(View.GONE);
                listViewPeple.setVisibility(View.GONE);
                listViewTeacher.setVisibility(View.GONE);
                backView.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_search_back:
                // Clears the shared search-result lists in Contents before the activity closes,
                // the same way onBackPressed does.
                Contents.SEARCH_PERSON_LIST.clear();
                Contents.SEARCH_TRIPE_LIST.clear();
                finish();
                break;

            case R.id.iv_to_search:
                // Applies the same checks as the Enter key. A blank box and text rejected by
                // isRightChart show different toasts.
                if (!TextUtils.isEmpty(etSearchContent.getText().toString().trim())) {
                    if (Utils.isRightChart(etSearchContent.getText().toString().trim())) {
                        searchInConversation(etSearchContent.getText().toString().trim());
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        Toast.makeText(this, "请输入正确的查询字符哦~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    linearLayout.setVisibility(View.GONE);
                    Toast.makeText(this, "输入不能为空值哦~", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 搜索
     */
    private void searchInConversation(String searchText) {
        // If the dialog cannot be created or shown, the failure is reported through TCAgent and
        // logged. The search then goes on without a dialog.
        try {
            progressDialog = new ProgressDialog(SearchActivity.this);
            progressDialog.setMessage("正在加载，请稍等~");
            progressDialog.show();
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(SearchActivity.this, e);
            Log.d(TAG, "searchInConversation: " + e.toString());
        }
        if (searchText == null)
            return;
        // New result lists are made on every call, so an adapter never holds matches from an
        // earlier query.
        List<ContactBean> classmate = new ArrayList<>();
        List<ContactBean> teacher = new ArrayList<>();
        List<ContactBean> fragment_classmate = new ArrayList<>();
        List<ContactBean> fragment_teacher = new ArrayList<>();
        // Teacher branch: collects the entries of Contents.myTeacherLocalBeanList whose XM
        // contains the text.
        if (whereFrom.equals("teacher")) {//老师
            for (int i = 0; i < Contents.myTeacherLocalBeanList.size(); i++) {
                if (Contents.myTeacherLocalBeanList.get(i).getXM().contains(searchText)) {
                    teacher.add(Contents.myTeacherLocalBeanList.get(i));
                }
            }
            // With zero matches the no-data image and layout are shown and the teacher header is
            // hidden. Any match reverses this.
            if (teacher.size() == 0) {
                backView.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                backView.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }
            if (teacher.size() > 0) {
                tvTeacher.setVisibility(View.VISIBLE);
            } else {
                tvTeacher.setVisibility(View.GONE);
            }
            searchAdapter = new SearchWorkerAdapter(this, teacher);
            // This layout manager refuses vertical scrolling, so the list does not scroll on its
            // own. The same setup is repeated in each branch.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            listViewTeacher.setLayoutManager(linearLayoutManager);
            listViewTeacher.addItemDecoration(new DexLineOtherItem(this, 1));

            listViewTeacher.setAdapter(searchAdapter);
            listViewTeacher.setVisibility(View.VISIBLE);
            // The adapter is new and already holds its whole list. This call refreshes it, and
            // then the dialog is dismissed.
            searchAdapter.notifyDataSetChanged();
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d(TAG, "searchInConversation: " + e.toString());
            }
        } else if (whereFrom.equals("classmate")) {//同学
            for (int i = 0; i < Contents.myClassMateBeanList.size(); i++) {
                if (Contents.myClassMateBeanList.get(i).getXM().contains(searchText)) {
                    classmate.add(Contents.myClassMateBeanList.get(i));
                }
            }
            // Until setMyClassMatesData has filled the shared classmate list, this branch finds
            // nothing and shows the no-data layout.
            if (classmate.size() == 0) {
                backView.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                backView.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }
            if (classmate.size() > 0) {
                tvIsHaveContact.setVisibility(View.VISIBLE);
            } else {
                tvIsHaveContact.setVisibility(View.GONE);
            }
            searchAdapter = new SearchWorkerAdapter(this, classmate);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            listViewPeple.setLayoutManager(linearLayoutManager);
            listViewPeple.addItemDecoration(new DexLineOtherItem(this, 1));
            listViewPeple.setAdapter(searchAdapter);
            listViewPeple.setVisibility(View.VISIBLE);
            searchAdapter.notifyDataSetChanged();
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d(TAG, "searchInConversation: " + e.toString());
            }
        } else if (whereFrom.equals("fragment")) {//联系人面板
            Log.d(TAG, "进入fragment");
            fragment_classmate.clear();
            for (int i = 0; i < Contents.myClassMateBeanList.size(); i++) {
                if (Contents.myClassMateBeanList.get(i).getXM().contains(searchText)) {
                    fragment_classmate.add(Contents.myClassMateBeanList.get(i));
                }
            }
            Log.e(TAG, "size:" + fragment_classmate.size());
            if (fragment_classmate.size() == 0) {
                backView.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                backView.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }
            if (fragment_classmate.size() > 0) {
                tvIsHaveContact.setVisibility(View.VISIBLE);
            } else {
                tvIsHaveContact.setVisibility(View.GONE);
            }
            searchAdapter = new SearchWorkerAdapter(this, fragment_classmate);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            listViewPeple.setLayoutManager(linearLayoutManager);
            listViewPeple.addItemDecoration(new DexLineOtherItem(this, 1));
            listViewPeple.setAdapter(searchAdapter);
            listViewPeple.setVisibility(View.VISIBLE);
            searchAdapter.notifyDataSetChanged();
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d(TAG, "searchInConversation: " + e.toString());
            }
        } else {
            // Chat branch: records that the two chat adapters now exist, so onDestroy will
            // unsubscribe them.
            searchConversion = true;
            Log.e("ASASDSDAAA", "person: " + Contents.PERSON_CHAT.size());
            Log.e("ASASDSDAAA", "search: " + searchText);
            List<Friend> personList = new ArrayList<>();
            List<Friend> tripeList = new ArrayList<>();
            for (int i = 0; i < Contents.PERSON_CHAT.size(); i++) {
                Log.e("ASASDSDAAA", "nickname: " + Contents.PERSON_CHAT.get(i).getNickName());
                // Entries of PERSON_CHAT whose room flag is 1 are left out of the person results.
                // Only the other entries are matched by nickname.
                if (Contents.PERSON_CHAT.get(i).getRoomFlag() != 1) {
                    Friend friend = Contents.PERSON_CHAT.get(i);
                    if (friend.getNickName().contains(searchText)) {
                        // When a match's content is JSON, it is parsed into ContentBean and the
                        // content is replaced by the title. The Friend is the same object held in
                        // PERSON_CHAT, so the shared list also sees the change. If parsing fails,
                        // the original content is kept and the error is logged.
                        if (Utils.isJson(friend.getContent())) {
                            try {
                                ContentBean contentBean = new Gson().fromJson(Contents.PERSON_CHAT.get(i).getContent(), ContentBean.class);
                                friend.setContent(contentBean.getTitle());
                            } catch (Exception e) {
                                Log.e(TAG, "getView: json转化实体类失败");
                            }
                        }
                        personList.add(friend);
                    }
                }
            }
            // The recent-contact header follows whether any person matched.
            if (personList.size() > 0) {
                recentlyContact.setVisibility(View.VISIBLE);
                listRecently.setVisibility(View.VISIBLE);
            } else {
                recentlyContact.setVisibility(View.GONE);
                listRecently.setVisibility(View.GONE);
            }
            listRecently.setVisibility(View.VISIBLE);
            personMessageAdapter = new SearchConstructionAdapter(this, personList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            listRecently.setLayoutManager(linearLayoutManager);
            listRecently.addItemDecoration(new DexLineOtherItem(this, 1));
            listRecently.setAdapter(personMessageAdapter);
            listRecently.setVisibility(View.VISIBLE);
            personMessageAdapter.notifyDataSetChanged();
            Log.e("ASASDSDAAA", "tribeList: " + Contents.TRIBE_CHAT.size());
            // Group chats in TRIBE_CHAT are matched by nickname only. There is no room-flag check
            // and no content conversion.
            for (int i = 0; i < Contents.TRIBE_CHAT.size(); i++) {
                Log.e("ASASDSDAAA", "nickname: " + Contents.TRIBE_CHAT.get(i).getNickName());
                if (Contents.TRIBE_CHAT.get(i).getNickName().contains(searchText)) {
                    tripeList.add(Contents.TRIBE_CHAT.get(i));
                }
            }

            if (tripeList.size() > 0) {
                tvIsHaveTribe.setVisibility(View.VISIBLE);
                listViewTribe.setVisibility(View.VISIBLE);
            } else {
                tvIsHaveTribe.setVisibility(View.GONE);
                listViewTribe.setVisibility(View.GONE);
            }
            listViewTribe.setVisibility(View.VISIBLE);
            tribeMessageAdapter = new SearchConstructionAdapter(this, tripeList);
            LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            listViewTribe.setLayoutManager(linearLayoutManager4);
            listViewTribe.addItemDecoration(new DexLineOtherItem(this, 1));
            listViewTribe.setAdapter(tribeMessageAdapter);

            // The empty layout appears only when both result sets are empty. For example, 0 people
            // and 2 groups hides it. This branch never changes backView.
            if ((personList.size() + tripeList.size()) == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d(TAG, "searchInConversation: " + e.toString());
            }
            // The group adapter is refreshed after the dialog is dismissed. The person adapter was
            // refreshed earlier.
            tribeMessageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Presenter callback with the class roster. The shared list is emptied and refilled in place,
     * so any other code holding the same list object sees the new roster. A searching dialog still
     * showing is dismissed, and a dismissal failure is reported through TCAgent.
     */
    @Override
    public void setMyClassMatesData(List<ContactBean> list) {
        Contents.myClassMateBeanList.clear();
        Contents.myClassMateBeanList.addAll(list);
        Log.d(TAG, "学生size：" + Contents.myClassMateBeanList.size());
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(SearchActivity.this, e);
            Log.d(TAG, "setMyClassMatesData: " + e.toString());
        }
    }

    /**
     * super.onBackPressed runs first, then the shared search-result lists are cleared, the same as
     * the back icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Contents.SEARCH_PERSON_LIST.clear();
        Contents.SEARCH_TRIPE_LIST.clear();
        finish();
    }

    /**
     * Presenter callback for a message. It dismisses any progress dialog before showing the text
     * as a short toast. Failures go to TCAgent instead of propagating.
     */
    @Override
    public void showToast(String msg) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Utils.showShortToast(SearchActivity.this, msg);
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(SearchActivity.this, e);
        }
    }

    /**
     * Every time the activity is destroyed, the saved is-first flag is set to false and the
     * presenter is unsubscribed. The chat adapters are unsubscribed only when searchConversion
     * shows they were created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtils.saveIsFirst(this, false);
        presenterMyClassMates.unsubscribe();
        if (searchConversion) {
            personMessageAdapter.unsubscribe();
            tribeMessageAdapter.unsubscribe();
        }
    }
}
