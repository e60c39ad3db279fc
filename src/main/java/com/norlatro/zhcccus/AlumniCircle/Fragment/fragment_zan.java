/*
 * Shows who liked one speak, loading 20 entries per page for the speakId taken from the hosting
 * commentDetailsActivity; load-more is the only way to advance. A page shorter than 20, or an
 * empty first page, turns load-more off. A refreshZanEvent posted on EventBus, or a call to
 * refreshPraise, restarts from page 1. The fragment registers with EventBus when its view is
 * created and unregisters in onDestroy.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlatro.zhcccus.AlumniCircle.Event.refreshZanEvent;
import com.norlatro.zhcccus.AlumniCircle.bean.zanListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanListBody;
import com.norlatro.zhcccus.AlumniCircle.commentDetailsActivity;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;
import com.norlatro.zhcccus.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 点赞
 */
public class fragment_zan extends Fragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private zanAdapter adapter;
    private int page =1;
    /**
     * Also the end-of-data threshold: a result with fewer entries than this disables load-more.
     */
    private int pageSize = 20;
    private String speakId;
    /**
     * Host activity, used only to toggle its input when this tab becomes visible; it stays null
     * until onCreateView runs.
     */
    private commentDetailsActivity comment;

    @Nullable
    @Override
    public  View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // Pairs with the unregister in onDestroy, so refresh events reach the handler only while
         // the fragment exists.
         EventBus.getDefault().register(this);
         comment = (com.norlatro.zhcccus.AlumniCircle.commentDetailsActivity) getActivity();
        View view = inflater.inflate(R.layout.alumni_comment_fragment_zan, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is disabled; reloading happens through refreshPraise or the refresh
        // event.
        refreshLayout.setEnableRefresh(false);
        refreshLisenter();
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new zanAdapter();
        recyclerView.setAdapter(adapter);
        // speakId must be set before the first request, because initView sends it in the body.
        speakId = ((com.norlatro.zhcccus.AlumniCircle.commentDetailsActivity) getActivity()).getSpeakId();
        initView();
        return view;
    }
    private void refreshLisenter(){
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initView();
            }
        });
    }
    private void initView() {
        // Fetches one page of likes for speakId and the logged-in user, sending "P-01", the
        // current page and pageSize.
        AlumnihttpHelper.getInstance().getZanList(new zanListBody(speakId,LoginUtils.getUserId(getContext()),"P-01",page,pageSize)).enqueue(new Callback<MyHttpResult<List<zanListBean>>>() {
                @Override
                public void onResponse(Call<MyHttpResult<List<zanListBean>>> call, Response<MyHttpResult<List<zanListBean>>> response) {
                    // The spinner stops on every response before the result is examined.
                    refreshLayout.finishLoadMore();
                    if(response.body() != null){
                        if(response.body().getStatus() == 1000){
                            recyclerView.setVisibility(View.VISIBLE);
                            if(page == 1){
                                adapter.setData(response.body().getResult());
                            }else{
                                adapter.addData(response.body().getResult());
                            }
                            // Example: with pageSize 20, a page of 20 keeps load-more on, while a
                            // page of 7 turns it off because no further page is expected.
                            if(response.body().getResult().size() < pageSize){
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }else if(page == 1 && response.body().getStatus() == 1004){
                            refreshLayout.setEnableLoadMore(false);
                            adapter.clearList();
                            recyclerView.setVisibility(View.GONE);
                        }else{
                            showToast(response.body().getMsg());
                            // Errors undo the increment made in onLoadMore while keeping page at
                            // least 1, so the next load-more asks for the same page.
                            if(page>1) page--;
                        }
                    }else{
                        showToast("数据异常");
                        if(page>1) page--;
                    }
                }
                @Override
                public void onFailure(Call<MyHttpResult<List<zanListBean>>> call, Throwable t) {
                    if(page>1) page--;
                    refreshLayout.finishLoadMore();
                    RetrofitNetUtils.isNet(t, getContext());
                    logUtil.e("cc", "获取点赞列表数据异常！" + t.getMessage());
                }
            });
    }
    public void refreshPraise() {
        page = 1;
        initView();
    }
    public void showToast(String s) {
        // Messages are suppressed while the tab is hidden or on page 1, so first-page errors show
        // nothing; both cases are logged.
        if(!getUserVisibleHint()|| page ==1){
            Log.e("ZAN", "showToast: 不可见" );
            return;
        }
        Utils.showShortToast(getContext(),s);
        Log.e("ZAN", "showToast: 可见" );
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super is called first, so this reads the new hint; it hides the input and closes the
        // keyboard when the like tab is visible.
        if(getUserVisibleHint()){
            if(comment != null){
                comment.hintEdit(true);
                Utils.closeKeyboard(getActivity());
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refresh(refreshZanEvent e){
        // Unlike refreshPraise, this also re-enables load-more, which an earlier short page may
        // have turned off.
        page = 1;
        refreshLayout.setEnableLoadMore(true);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Returns true while the like list is shown, and false after an empty first page.
     */
    public boolean getNoDataVis(){
        return recyclerView.getVisibility() == View.VISIBLE;
    }
}
