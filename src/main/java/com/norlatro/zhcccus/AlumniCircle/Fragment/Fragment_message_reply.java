/*
 * Shows a paged list of commentNUM records for the logged-in user in a RecyclerView inside a
 * SmartRefreshLayout, and resets the reply count on the host MessageCenterActivity.
 * Pull-to-refresh sets page back to 1 and load-more advances it, and both then call getComment,
 * which sends one request of pageSize rows for the current page. The asynchronous callback reads
 * the shared page field again to decide whether the results replace or extend the adapter's list,
 * and it decrements page when a later page fails. The first page is requested as soon as the view
 * is built.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlatro.zhcccus.AlumniCircle.MessageCenterActivity;
import com.norlatro.zhcccus.AlumniCircle.bean.MyDynamicQuest;
import com.norlatro.zhcccus.AlumniCircle.bean.commentNUM;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_message_reply extends Fragment {
private RecyclerView recyclerView;
private messageReplyAdapter adapter;
/**
 * Index of the page being requested, starting at 1; it is the only state shared by the refresh
 * listener, the request and its callback.
 */
private int page = 1;
private int pageSize = 20;
private SmartRefreshLayout refreshLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.alumni_message_center_fragment,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // The listener is registered before recyclerView is assigned, which works because neither
        // callback runs until the user drags the layout.
        setRefreshLayoutLisenter();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new messageReplyAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter has to be attached before this first request, since the callback writes
        // straight into it.
        getComment();
    }
    public void setRefreshLayoutLisenter(){
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back when the
                // request fails, so a failed load-more retries that page on the next attempt.
                page++;
                getComment();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getComment();
            }
        });
    }
    public void getComment(){
        MyDynamicQuest quest = new MyDynamicQuest();
        quest.setUserId(LoginUtils.getUserId(getContext()));
        quest.setPageSize(pageSize);
        quest.setPageIndex(page);
        AlumnihttpHelper.getInstance().commentNumList(quest).enqueue(new Callback<MyHttpResult<List<commentNUM>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<commentNUM>>> call, Response<MyHttpResult<List<commentNUM>>> response) {
                // Both indicators are stopped first, so the spinner ends whatever the outcome,
                // even when only one of them was running.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if(response.body()!=null){
                    if(response.body().getStatus()==1000){
                        recyclerView.setVisibility(View.VISIBLE);

                        // page is read when the response arrives, not when the request was sent.
                        // After a refresh page is 1 and the list is replaced, while a response for
                        // page 3 appends its rows to those already shown.
                        if(page==1){
                            adapter.setData(response.body().getResult());
                        }else{
                            adapter.addData(response.body().getResult());
                        }
                    }else if(page==1&&response.body().getStatus()==1004){
                        recyclerView.setVisibility(View.GONE);
                    }else{
                        if(page>1) page--;
                        showToast(response.body().getMsg());
                    }
                }else{
                    // A response without a body, which Retrofit gives for a non-success HTTP code,
                    // rolls the page back the same way.
                    if(page>1) page--;
                    showToast("数据异常！");
                }
            }
            @Override
            public void onFailure(Call<MyHttpResult<List<commentNUM>>> call, Throwable t) {
                if(page>1) page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                showToast("数据异常！");
            }
        });
    }

    private void showToast(String msg) {
        Utils.showShortToast(getContext(),msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        setMessageNum();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint returns the value just passed to super, so this runs only when the
        // tab becomes visible; together with onResume, the count is cleared both on a tab switch
        // and on return to the screen.
        if(getUserVisibleHint()){
            setMessageNum();
            Log.e("cai", "setUserVisibleHint: 页面对用户可见");
        }
    }

    private void setMessageNum() {
        // The cast requires the host to be a MessageCenterActivity; this tab passes 0 as the first
        // argument of setNum, while the zan tab passes 1.
        MessageCenterActivity messageCenterActivity = (MessageCenterActivity) getActivity();
        if(messageCenterActivity!=null){
            messageCenterActivity.setNum(0,0);
        }
    }
}
