/*
 * Implements the contact search screen. The "whereFrom" intent extra picks the data source: "org"
 * and "fragment" query the server through SearchPresenter, "col" filters the local colleague list,
 * "stu" filters the local class list, and any other value filters the person and group chat lists.
 * A search runs on every text change and again from the search icon. Results return through the
 * SerachWorkerInterface callbacks, which dismiss the shared progress dialog and switch between the
 * result list and the empty-state views. The field inPut carries the current query into
 * setSearchResultBean, which filters by it.
 */
package com.norlatro.zhcccus.search.worker;

import android.database.sqlite.SQLiteDatabase;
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
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.contact.partment.ColleaguesAdapter;
import com.norlatro.zhcccus.search.SearchConstructionAdapter;
import com.norlatro.zhcccus.search.SearchWorkerAdapter;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexLineOtherItem;
import com.norlatro.zhcccus.util.Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchWorkerActivity extends BaseActivity implements SerachWorkerInterface{
    private static final String TAG="SearchWorkerActivity";
    @Bind(R.id.tv_is_have_contanct)
    TextView tvIsHaveContact;
    @Bind(R.id.tv_is_have_tribe)
    TextView tvIsHaveTribe;
    @Bind(R.id.tv_teacher)
    TextView tvTeacher;
    @Bind(R.id.tv_friend)
    TextView tvFriend;
    @Bind(R.id.contact_recently)
    TextView recentlyContact;
    @Bind(R.id.et_search_content)
    EditText etSearchContent;
    @Bind(R.id.list_view_people)
    RecyclerView rvSearchList;
    @Bind(R.id.iv_have_no_data)
    ImageView backView;
    @Bind(R.id.ll_have_no_data)
    LinearLayout linearLayout;
    private SearchPresenter searchPresenter;
    /**
     * Stays null until the first colleague result arrives, so the colleague adapter is first built
     * with null.
     */
    private List<PersonalDetailsBean>mPerDataList;
    private List<ContactBean>mDataList = new ArrayList<>();
    private SearchWorkerAdapter searchWorkerAdapter;
    private ColleaguesAdapter colleaguesAdapter;
    private String whereFrom;
    /**
     * Holds the last trimmed query. setSearchResultBean filters with it, so it must be set before
     * any result is delivered.
     */
    private String inPut;
    private SQLiteDatabase db;
    private RecyclerView listRecently;
    private RecyclerView listViewPeple ;
    private RecyclerView listViewTribe;
    private SearchConstructionAdapter personMessageAdapter;
    private SearchConstructionAdapter tribeMessageAdapter;
    /**
     * Set to true only by the chat-search branch, the only place that creates the two chat
     * adapters that onDestroy unsubscribes.
     */
    private boolean searchConversion=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come before initView, because initKeyBoard and the adapter setup use the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        whereFrom=getIntent().getStringExtra("whereFrom");
         initKeyBoard();
         searchPresenter = new SearchPresenter(this);
        // This uses the same id as the bound rvSearchList, so both fields point at one view.
        listViewPeple = (RecyclerView) findViewById(R.id.list_view_people);
        listViewTribe = (RecyclerView) findViewById(R.id.list_view_tribe);
        listRecently = (RecyclerView) findViewById(R.id.list_contact_recently);
        // Colleague mode lists PersonalDetailsBean items through ColleaguesAdapter. Every other
        // mode lists ContactBean items from mDataList through SearchWorkerAdapter.
        if(whereFrom.equals("col")){
            colleaguesAdapter=new ColleaguesAdapter(this,mPerDataList);
            LinearLayoutManager llm = new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                    // Vertical scrolling is turned off in the list's own layout manager.
                    return false;
                }
            };
            rvSearchList.setLayoutManager(llm);
            rvSearchList.addItemDecoration(new DexLineOtherItem(this,1));
            rvSearchList.setHasFixedSize(true);
            rvSearchList.setAdapter(colleaguesAdapter);
        }else {
            searchWorkerAdapter = new SearchWorkerAdapter(this, mDataList);
            LinearLayoutManager llm = new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvSearchList.setLayoutManager(llm);
            rvSearchList.addItemDecoration(new DexLineOtherItem(this,1));
            rvSearchList.setHasFixedSize(true);
            rvSearchList.setAdapter(searchWorkerAdapter);
        }
    }
    //键盘输入改变时监听
    private void initKeyBoard(){
        etSearchContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN){
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    // Returning true consumes Enter on key-down after hiding the keyboard. Enter
                    // starts no search here; searching happens in the text watcher.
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
                // Empty or whitespace-only text hides the results and the empty state and starts
                // no search.
                if(s.toString().trim().length()==0){
                    rvSearchList.setVisibility(View.GONE);
                    backView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    recentlyContact.setVisibility(View.GONE);
                    listRecently.setVisibility(View.GONE);
                    tvIsHaveTribe.setVisibility(View.GONE);
                    listViewTribe.setVisibility(View.GONE);
                }else{
                    try{
                        // A progress dialog opens before every search. The result callbacks,
                        // showToast, or the chat branch below close it.
                        Utils.getProgress(SearchWorkerActivity.this);
                    }catch(Exception e){
                        TCAgent.setReportUncaughtExceptions(true);
                        TCAgent.onError( SearchWorkerActivity.this,e);
                        Log.d(TAG, "afterTextChanged: "+e.toString());
                    }
                    inPut=etSearchContent.getText().toString().trim();
                    if(whereFrom.equals("org")){
                        Log.d(TAG, "org");
                        // Remote modes: the reply comes back asynchronously through
                        // setSearchResultBean.
                        searchPresenter.getEmployeeByXM(etSearchContent.getText().toString().trim());
                    }else if(whereFrom.equals("col")){
                        Log.d(TAG, "col");
                        List<PersonalDetailsBean>collegue=new ArrayList<>();
                        for(int i=0;i<Contents.colleguesLocalList.size();i++){
                            // The match is a case-sensitive substring test on the name. For
                            // example, the input "王" keeps "王明" and drops "李华".
                            if(Contents.colleguesLocalList.get(i).getXM().contains(inPut)){
                                collegue.add(Contents.colleguesLocalList.get(i));
                            }
                        }
                        // Colleague results are passed as a list that is never null, even when
                        // nothing matches.
                        setSearchColResultBean(collegue);
                    }else if(whereFrom.equals("stu")){
                        Log.d(TAG, "stu");
                        // The whole class list is passed here, and setSearchResultBean keeps only
                        // names containing inPut.
                        setSearchResultBean(Contents.myClassMemberLocalBeanList);
                    }else if(whereFrom.equals("fragment")){
                        searchPresenter.getEmployeeByXM(etSearchContent.getText().toString().trim());
                    }else{
                        inPut=etSearchContent.getText().toString().trim();
                        // Any other whereFrom value searches the cached person and group chats
                        // locally, with no network call.
                        searchConversion=true;
                        List<Friend>tribeList=new ArrayList<Friend>();
                        List<Friend>personalList=new ArrayList<Friend>();
                        for(int i=0;i<Contents.PERSON_CHAT.size();i++){
                            Log.e("ASASDSDAAA",  "nickname: "+Contents.PERSON_CHAT.get(i).getNickName());
                            // The same substring test as colleague mode, but applied to chat
                            // nicknames.
                            if(Contents.PERSON_CHAT.get(i).getNickName().contains(inPut)){
                                personalList.add(Contents.PERSON_CHAT.get(i));
                            }
                        }
                        if(personalList.size() > 0){
                            recentlyContact.setVisibility(View.VISIBLE);
                            listRecently.setVisibility(View.VISIBLE);
                        }else{
                            recentlyContact.setVisibility(View.GONE);
                            listRecently.setVisibility(View.GONE);
                        }
                        if(personMessageAdapter!=null){
                            // The old adapter is unsubscribed before being replaced, because each
                            // keystroke builds a new one.
                            personMessageAdapter.unsubscribe();
                        }
                        personMessageAdapter = new SearchConstructionAdapter(SearchWorkerActivity.this,personalList);
                        LinearLayoutManager llm = new LinearLayoutManager(SearchWorkerActivity.this){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        listRecently.setLayoutManager(llm);
                        listRecently.addItemDecoration(new DexLineOtherItem(SearchWorkerActivity.this,1));
                        listRecently.setAdapter(personMessageAdapter);
                        listRecently.setVisibility(View.VISIBLE);
                        personMessageAdapter.notifyDataSetChanged();
                        for(int i=0;i<Contents.TRIBE_CHAT.size();i++){
                            Log.e("ASASDSDAAA",  "nickname: "+Contents.TRIBE_CHAT.get(i).getNickName());
                            if(Contents.TRIBE_CHAT.get(i).getNickName().contains(inPut)){
                                tribeList.add(Contents.TRIBE_CHAT.get(i));
                            }
                        }
                        if(tribeList.size() > 0){
                            tvIsHaveTribe.setVisibility(View.VISIBLE);
                            listViewTribe.setVisibility(View.VISIBLE);
                        }else{
                            tvIsHaveTribe.setVisibility(View.GONE);
                            listViewTribe.setVisibility(View.GONE);
                        }
                        listViewTribe.setVisibility(View.VISIBLE);
                        if(tribeMessageAdapter!=null){
                            tribeMessageAdapter.unsubscribe();
                        }
                        tribeMessageAdapter = new SearchConstructionAdapter(SearchWorkerActivity.this,tribeList);
                        LinearLayoutManager llm2 = new LinearLayoutManager(SearchWorkerActivity.this){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        listViewTribe.setLayoutManager(llm2);
                        listViewTribe.addItemDecoration(new DexLineOtherItem(SearchWorkerActivity.this,1));
                        listViewTribe.setAdapter(tribeMessageAdapter);
                        // The empty-state views appear only when neither the person list nor the
                        // group list matched anything.
                        if(personalList.size() == 0 && tribeList.size() == 0){
                            backView.setVisibility(View.VISIBLE);
                            linearLayout.setVisibility(View.VISIBLE);
                        }else{
                            backView.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.GONE);
                        }
                        try{
                            // This branch has no asynchronous callback, so it closes the progress
                            // dialog itself.
                            if(Utils.progressDialog!=null){
                                Utils.progressDialog.dismiss();
                            }
                        }catch(Exception e){
                            Log.d(TAG, "afterTextChanged: "+e.toString());
                        }
                        tribeMessageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    @OnClick({R.id.iv_search_back,R.id.iv_clean_history_record,R.id.iv_to_search})
    void onClick(View view){
        switch (view.getId()){
            case R.id.iv_search_back:
                // Clears the shared search lists kept in Contents before leaving the screen.
                Contents.SEARCH_PERSON_LIST.clear();
                Contents.SEARCH_TRIPE_LIST.clear();
                finish();
                break;
            case R.id.iv_clean_history_record:
                // Clearing the text fires afterTextChanged with empty input, which hides all
                // result views.
                etSearchContent.getText().clear();
                break;
            case R.id.iv_to_search:
                if(!TextUtils.isEmpty(etSearchContent.getText().toString().trim())){
                    // Only the search icon checks the input with Utils.isRightChart; typing skips
                    // this check.
                    if(Utils.isRightChart(etSearchContent.getText().toString().trim())){
                        inPut=etSearchContent.getText().toString().trim();
                        if(whereFrom.equals("org")){
                            searchPresenter.getEmployeeByXM(etSearchContent.getText().toString().trim());
                        }else if(whereFrom.equals("col")){
                            // Like the text watcher, only colleagues whose name contains the input
                            // are passed.
                            List<PersonalDetailsBean>collegue=new ArrayList<>();
                            for(int i=0;i<Contents.colleguesLocalList.size();i++){
                                if(Contents.colleguesLocalList.get(i).getXM().contains(inPut)){
                                    collegue.add(Contents.colleguesLocalList.get(i));
                                }
                            }
                            setSearchColResultBean(collegue);
                        }else if(whereFrom.equals("stu")){
                            // Class mode works as in the text watcher: the full list goes in and
                            // setSearchResultBean filters it by inPut.
                            setSearchResultBean(Contents.myClassMemberLocalBeanList);
                        }else{
                            // Here "fragment" and the chat mode both send the remote query, unlike
                            // typing, where chat mode searches locally.
                            searchPresenter.getEmployeeByXM(etSearchContent.getText().toString().trim());
                        }
                    }else{
                        linearLayout.setVisibility(View.GONE);
                        Toast.makeText(SearchWorkerActivity.this,"请输入正确的查询字符哦~",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    linearLayout.setVisibility(View.GONE);
                    Toast.makeText(SearchWorkerActivity.this,"输入不能为空值哦~",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    public void setSearchResultBean(List<ContactBean> contactBeanList) {
        Log.d(TAG, "sea enter");
        try{
            if(Utils.progressDialog!=null){
                Utils.progressDialog.dismiss();
            }
        }catch (Exception e){
            Log.d(TAG, "setSearchResultBean: "+e.toString());
        }
        // The visible list is rebuilt from scratch on each result. For example, with inPut "李" and
        // results [李华, 张三], mDataList becomes [李华].
        mDataList.clear();
        for(int i=0;i<contactBeanList.size();i++){
            if(contactBeanList.get(i).getXM().contains(inPut)){
                mDataList.add(contactBeanList.get(i));
            }
        }
        if(mDataList.size()!=0){
            rvSearchList.setVisibility(View.VISIBLE);
            searchWorkerAdapter.updateListView(mDataList);
            backView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }else{
            backView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            showToast("没有该联系人哦~");
            rvSearchList.setVisibility(View.GONE);
            // With no match, the list is emptied and whichever adapter exists is cleared, so no
            // stale rows remain.
            rvSearchList.removeAllViews();
            if(colleaguesAdapter!=null){
                colleaguesAdapter.clear();
            }
            if(searchWorkerAdapter!=null){
                searchWorkerAdapter.clear();
            }
        }
    }
    @Override
    public void setSearchColResultBean(List<PersonalDetailsBean> contactBeanList) {
        Log.d(TAG, "col enter");
        try{
            if(Utils.progressDialog!=null){
                Utils.progressDialog.dismiss();
            }
        }catch(Exception e){
            Log.d(TAG, "setSearchColResultBean: "+e.toString());
        }
        // Only null selects the empty state. An empty list is shown as an empty result list with
        // the empty-state views hidden.
        if(contactBeanList!=null){
            rvSearchList.setVisibility(View.VISIBLE);
            mPerDataList=contactBeanList;
            colleaguesAdapter.updateListView(mPerDataList);
            backView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }else{
            backView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            showToast("没有该联系人哦~");
            rvSearchList.setVisibility(View.GONE);
            rvSearchList.removeAllViews();
            if(colleaguesAdapter!=null){
                colleaguesAdapter.clear();
            }
            if(searchWorkerAdapter!=null){
                searchWorkerAdapter.clear();
            }
            Log.e("Sea",  "2222222222222222222");
        }
    }
    @Override
    public void showToast(String msg) {
        try{
            // The presenter's onError reaches this method, so closing the progress dialog here
            // ends a failed search's spinner.
            if(Utils.progressDialog!=null){
                Utils.progressDialog.dismiss();
            }
        }catch(Exception e){
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError( SearchWorkerActivity.this,e);
            Log.d(TAG, "showToast: "+e.toString());
        }
        Utils.showShortToast(SearchWorkerActivity.this, msg);
    }
    @Override
    public void onDestroy() {
        super .onDestroy();
        // Cancels any server search still pending, so no callback reaches the views after this
        // point.
        searchPresenter.clearSubscriptions();
        // The chat adapters exist only after the chat branch has run, and the flag records that it
        // did.
        if(searchConversion){
            personMessageAdapter.unsubscribe();
            tribeMessageAdapter.unsubscribe();
        }
    }
}
