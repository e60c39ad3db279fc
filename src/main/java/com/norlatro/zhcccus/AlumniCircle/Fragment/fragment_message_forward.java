/*
 * Shows the logged-in user's forward messages in a list loaded 15 per page. Pull-to-refresh resets
 * the shared page counter to 1 and load-more advances it. Each response first stops whichever
 * spinner is running, then fills the list, appends to it, hides it, or rolls the page back on
 * error. Becoming visible tells MessageCenterActivity to set entry 2 to 0.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlatro.zhcccus.AlumniCircle.Adapter.messageForwardAdapter;
import com.norlatro.zhcccus.AlumniCircle.MessageCenterActivity;
import com.norlatro.zhcccus.AlumniCircle.bean.forwardInfoBody;
import com.norlatro.zhcccus.AlumniCircle.bean.forwardListBean;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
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

public class fragment_message_forward extends Fragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private messageForwardAdapter adapter;
    /**
     * 1-based page index shared by both listeners and the response callback; it is never
     * decremented below 1.
     */
    private int page = 1;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alumni_message_center_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // When the content is shorter than the screen, load-more is not triggered, so a short
        // first page causes no extra request.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        setRefreshLayoutLisenter();
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new messageForwardAdapter();
        recyclerView.setAdapter(adapter);
        getForwardList();
    }
    public void setRefreshLayoutLisenter(){
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getForwardList();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh re-enables load-more, because an earlier empty page may have switched it
                // off.
                refreshLayout.setEnableLoadMore(true);
                page =1;
                getForwardList();
            }
        });
    }
    private void getForwardList() {
        forwardInfoBody bean = new forwardInfoBody();
        bean.setPageIndex(page);
        bean.setPageSize(15);
        bean.setUser_id(LoginUtils.getUserId(getContext()));
        AlumnihttpHelper.getInstance().getForwardInfo(bean).enqueue(new Callback<MyHttpResult<List<forwardListBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<forwardListBean>>> call, Response<MyHttpResult<List<forwardListBean>>> response) {
                // Called before any branch, so both spinners stop on every response, including
                // error responses.
                closeRefresh();
                if(response.body() == null){
                    if(page>1) page--;
                    // getString needs the fragment to be attached, so the message is skipped when
                    // the response arrives after the fragment has been removed.
                    if(isAdded()) showToast(getString(R.string.serviceE));
                }else{
                    // Status 1 is handled as success. On page 1, a null or empty list hides the
                    // list rather than clearing it. On later pages, an empty list turns load-more
                    // off: for example, page 4 returning nothing leaves pages 1 to 3 shown and
                    // stops further loading.
                    if(response.body().getStatus() == 1){
                        List<forwardListBean> list = response.body().getResult();
                        if(page == 1){
                            if(list == null || list.size() == 0){
                                recyclerView.setVisibility(View.GONE);
                            }else{
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.init(list);
                            }
                        }else{
                            if(list == null || list.size() == 0){
                                refreshLayout.setEnableLoadMore(false);
                            }else{
                                adapter.addList(list);
                            }
                        }
                    }else{
                        // A non-success status undoes the page increment, so the next load-more
                        // asks for the same page.
                        if(page>1) page--;
                        showToast(response.body().getMsg());
                    }
                }
            }
            @Override
            public void onFailure(Call<MyHttpResult<List<forwardListBean>>> call, Throwable t) {
                if(page>1) page--;
                closeRefresh();
                RetrofitNetUtils.isNet(t, getContext());
            }
        });
    }

    private void showToast(String s) {
        Utils.showShortToast(getContext(),s);
    }
    private void closeRefresh(){
        // Each finish call is guarded by its own state, so only the spinner that is running gets
        // finished.
        if (refreshLayout.isLoading()){//判读是否是正在加载过程中状态
            refreshLayout.finishLoadMore();
        }
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so that getUserVisibleHint returns the new value.
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
           setMessageNum();
        }
    }

    /**
     * Casts the host to MessageCenterActivity and, if the fragment is attached, calls setNum with
     * 2 and 0. The cast throws if the host is any other activity.
     */
    private void setMessageNum() {
        MessageCenterActivity messageCenterActivity = (MessageCenterActivity) getActivity();
        if(messageCenterActivity != null){
            messageCenterActivity.setNum(2,0);
        }
    }
}
