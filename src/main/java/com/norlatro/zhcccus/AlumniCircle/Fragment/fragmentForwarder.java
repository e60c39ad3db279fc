/*
 * Shows the users who forwarded the item identified by the host commentDetailsActivity's speakId,
 * fetched once when the view is created. Pull-to-refresh and load-more are both switched off and
 * the load-more callback is empty, so the list is not requested again while this view exists.
 * getForward fills the forwarderAdapter on status 1, hides the RecyclerView on any other status or
 * on a network failure, and only toasts when the body is missing. Becoming visible calls
 * hintEdit(true) on the host and closes the keyboard.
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

import com.norlatro.zhcccus.AlumniCircle.bean.forwarderList;
import com.norlatro.zhcccus.AlumniCircle.bean.speackBody;
import com.norlatro.zhcccus.AlumniCircle.commentDetailsActivity;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragmentForwarder extends Fragment implements OnLoadMoreListener {
   private RecyclerView recyclerView;
   private forwarderAdapter adapter;
   private String speakId;
   private commentDetailsActivity comment;

 @Nullable
 @Override
 public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
  View  view = inflater.inflate(R.layout.alumni_comment_fragment_details,container,false);
  initView(view);
  return view;
 }

 private void initView(View view) {
  // speakId and the comment reference both come from the host, so this fragment must be attached
  // to a commentDetailsActivity; any other host fails the cast.
  speakId =((commentDetailsActivity)  getActivity()).getSpeakId();
  comment = (commentDetailsActivity) getActivity();
  SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
  refreshLayout.setEnableOverScrollDrag(false);
  refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
  refreshLayout.setEnableRefresh(false);
  refreshLayout.setOnLoadMoreListener(this);
  refreshLayout.setEnableLoadMore(false);
  recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
  recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
  recyclerView.setHasFixedSize(true);
  adapter = new forwarderAdapter();
  recyclerView.setAdapter(adapter);
  getForward();

 }

 @Override
 public void onLoadMore(RefreshLayout refreshLayout) {

 }
@Override
 public void setUserVisibleHint(boolean isVisibleToUser) {
  // comment stays null until initView runs, so a visibility change that arrives before the view
  // exists does nothing.
  if(getUserVisibleHint()&&comment!=null){
   comment.hintEdit(true);
   Utils.closeKeyboard(getActivity());
  }
 }

    public void getForward(){
        AlumnihttpHelper.getInstance().getForwarder(new speackBody(speakId)).enqueue(new Callback<MyHttpResult<List<forwarderList>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<forwarderList>>> call, Response<MyHttpResult<List<forwarderList>>> response) {
                if(response.body()==null){
                    // getString needs the fragment to be attached, so the toast is skipped when
                    // the response arrives after the fragment is removed; the list's visibility is
                    // left as it was.
                    if(isAdded()) showToast(getString(R.string.serviceE));
                    return;
                }
                // Only status 1 counts as success here, unlike the 1000 the message tabs check
                // for; an empty result still shows the adapter's placeholder row.
                if(response.body().getStatus()==1){
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(response.body().getResult());
                }else{
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<List<forwarderList>>> call, Throwable t) {
                // No message is shown on failure; the list is simply hidden.
                recyclerView.setVisibility(View.GONE);
            }
        });
    }
    private void showToast(String msg) {
        Utils.showShortToast(getContext(),msg);
    }
}
