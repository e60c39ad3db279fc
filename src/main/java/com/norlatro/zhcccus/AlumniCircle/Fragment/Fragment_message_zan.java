/*
 * Lists zanNUM records for the logged-in user page by page, with the same refresh, load-more and
 * page-rollback flow as the reply tab but with explicit control over load-more. A refresh
 * re-enables load-more and requests page 1. Status 1004 on the first page, or any other non-1000
 * status on a later page, turns load-more off until the next refresh. Network failures go to
 * RetrofitNetUtils and the log instead of a toast, toasts from this tab appear only while it is
 * the visible tab, and becoming visible calls setNum(1,0) on the host MessageCenterActivity.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlatro.zhcccus.AlumniCircle.MessageCenterActivity;
import com.norlatro.zhcccus.AlumniCircle.bean.MyDynamicQuest;
import com.norlatro.zhcccus.AlumniCircle.bean.zanNUM;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;
import com.norlatro.zhcccus.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_message_zan extends Fragment {
    private RecyclerView recyclerView;
    private messageZanAdapter adapter;
    /**
     * Current page index, shared by the listener and the asynchronous callback; it never drops
     * below 1, because every rollback first checks page>1.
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
        setRefreshLayoutLisenter();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new messageZanAdapter();
        recyclerView.setAdapter(adapter);
        getComment();
    }
    public void setRefreshLayoutLisenter(){
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
               page++;
                getComment();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An earlier response may have switched load-more off; a refresh starts over from
                // page 1, so load-more is turned back on before the request.
                refreshLayout.setEnableLoadMore(true);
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
        // Same request shape as the reply tab: the user id, pageSize rows and the current page
        // index.
        AlumnihttpHelper.getInstance().zanNumList(quest).enqueue(new Callback<MyHttpResult<List<zanNUM>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<zanNUM>>> call, Response<MyHttpResult<List<zanNUM>>> response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if(response.body()!=null){
                    if(response.body().getStatus()==1000){
                        recyclerView.setVisibility(View.VISIBLE);

                        if(page==1){
                            adapter.setData(response.body().getResult());
                        }else{
                            adapter.addData(response.body().getResult());
                        }
                    }else if(page==1&&response.body().getStatus()==1004){
                        recyclerView.setVisibility(View.GONE);
                        // With status 1004 on page 1 the list is hidden and load-more is turned
                        // off, so no further page can be requested until a refresh.
                        refreshLayout.setEnableLoadMore(false);
                    }else{
                        // Trace: from page 3, load-more sets page to 4, and a non-1000 status here
                        // disables load-more and sets page back to 3. On page 1 the same status
                        // leaves load-more enabled and only shows the message.
                        if(page!=1){
                            refreshLayout.setEnableLoadMore(false);
                        }
                        if(page>1) page--;
                        showToast(response.body().getMsg());
                    }
                }else{
                    // A missing body rolls the page back but, unlike an error status, leaves
                    // load-more enabled.
                    if(page>1) page--;
                    showToast("数据异常！");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<List<zanNUM>>> call, Throwable t) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Network failures are reported through RetrofitNetUtils instead of a toast, and a
                // failed load-more rolls the page counter back.
                if(page>1) page--;
                RetrofitNetUtils.isNet(t,getContext());
                logUtil.e("消息中心："," !!!!!!"+"!!!!!!"+t.getMessage());
            }
        });
    }

    private void showToast(String msg) {
        // Messages are dropped while another tab is showing, so a response arriving in the
        // background does not toast over the visible tab.
        if(getUserVisibleHint()) {
            Utils.showShortToast(getContext(), msg);
        }
    }

    /**
     * There is no onResume override here, so this tab's count is reset only when its visibility
     * hint becomes true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
            // As in the reply tab, the hint may be set before the fragment is attached, so setNum
            // is only called once there is an activity.
            MessageCenterActivity messageCenterActivity = (MessageCenterActivity) getActivity();
            if(messageCenterActivity != null){
                messageCenterActivity.setNum(1,0);
            }
        }
    }

}
