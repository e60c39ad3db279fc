/*
 * Shows a paged list of comments for the speak and parent comment that the hosting
 * commentDetailsActivity exposes, fetching 10 at a time through AlumnihttpHelper and Retrofit
 * callbacks. onCreateView must run first, because it casts the host, builds the adapter and reads
 * speakId and superCommentId, which every later request uses. Adapter callbacks send like and
 * unlike requests to alumniPresenter, which is given this fragment as its view. Replies go to the
 * activity's editor and deletions go to deleteComment. The activity in turn drives refreshComment,
 * replyComment and addComment. Load-more advances the shared page counter and the error paths roll
 * it back.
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

import com.norlatro.zhcccus.AlumniCircle.alumniPresenter;
import com.norlatro.zhcccus.AlumniCircle.alumniView;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.commentBody;
import com.norlatro.zhcccus.AlumniCircle.bean.commentListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.deleteCommentBody;
import com.norlatro.zhcccus.AlumniCircle.bean.initAlumniBean;
import com.norlatro.zhcccus.AlumniCircle.bean.labelBean;
import com.norlatro.zhcccus.AlumniCircle.bean.replyCommentBody;
import com.norlatro.zhcccus.AlumniCircle.bean.saveCommentBean;
import com.norlatro.zhcccus.AlumniCircle.bean.saveReplyBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;
import com.norlatro.zhcccus.AlumniCircle.commentDetailsActivity;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;
import com.norlatro.zhcccus.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论
 */
public class fragment_comment extends Fragment implements alumniView{
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private framentCommentAdapter adapter;
    private alumniPresenter presenter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Host activity, cast once in onCreateView. The cast throws ClassCastException if the fragment
     * is attached to any other activity. All reply, edit and count calls go through this
     * reference.
     */
    private commentDetailsActivity commentDetailsActivity;
    /**
     * 1-based page index sent as pageIndex. Page 1 replaces the adapter contents and any higher
     * page appends to them.
     */
    private int page = 1;
    private int pageSize = 10;
    private String speakId;
    private String superCommentId;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be cast before the adapter listeners are set up, because those listeners
        // call into it.
        commentDetailsActivity = (commentDetailsActivity) getActivity();
        presenter = new alumniPresenter(this,getContext());
        View view = inflater.inflate(R.layout.alumni_comment_fragment_details, container, false);
        refreshLayout =  view.findViewById(R.id.refreshLayout);
        refreshLayoutLisenter();
        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new framentCommentAdapter(getActivity().getSupportFragmentManager());
        adapterLisenter();
        recyclerView.setAdapter(adapter);
        // speakId and superCommentId are read after the adapter exists and before the first
        // request, because getCommentList puts both into the request body.
        speakId = commentDetailsActivity.getSpeakId();
        superCommentId = commentDetailsActivity.getCommentId();
        getCommentList();
        return view;
    }

    private void adapterLisenter() {
        adapter.setOnClickLisenter(new framentCommentAdapter.onClickLisenter() {
            @Override
            public void zan(boolean isZan, int position, String commentID,String speckUeserId) {
                // isZan is the item's current state from the adapter. A liked item therefore sends
                // cancelZan with "S-02", and an unliked one sends zan with "S-01", each with the
                // same position.
                if(isZan){//取消点赞
                    presenter.cancelZan(commentID, speckUeserId,LoginUtils.getUserId(getContext()),"P-02","S-02",position);
                }else{
                    presenter.zan(commentID, speckUeserId,LoginUtils.getUserId(getContext()),"P-02","S-01",position);
                }
            }

            @Override
            public void reply(int position, replyCommentBody body, String isSpeckUserId) {
               // Opens the activity's input with 2 as the first argument and passes along the
               // prepared body and the position.
               commentDetailsActivity.openEdit(2,position,body,isSpeckUserId);
            }

            @Override
            public void deleteReply() {
                setCommentNum();
            }

            @Override
            public void openPopou(int superId, String id,String userId, int num) {
                // The keyboard is closed before the delete request. The popup's first argument is
                // used as the adapter position to remove.
                Utils.closeKeyboard(getActivity());
                deleteComment(superId, id,LoginUtils.getUserId(getContext()), num);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a user drag closes the keyboard and resets the activity's
                // input; other scroll-state changes are ignored.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                  Utils.closeKeyboard(getActivity());
                  commentDetailsActivity.initInput();
                };
            }
        });
    }

    private void refreshLayoutLisenter() {
        // Pull-to-refresh is off, so new data comes only from load-more or from refreshComment.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is increased before the request and is rolled back on failure, so a
                // failed load-more retries that page on the next attempt.
                page++;
                getCommentList();
            }
        });
    }
    /**
     * Builds the request from the speak, parent comment, current page, page size and logged-in
     * user. Status 1000 is handled as success, 1004 on page 1 as an empty list that hides the view
     * and disables load-more, and anything else as an error. Example: a load-more for page 3 that
     * returns another status moves page back to 2 and shows the message.
     */
    public void getCommentList(){//获取评论列表
        commentBody commentBody = new commentBody();
        commentBody.setSpeakId(speakId);
        commentBody.setCommentId(superCommentId);
        commentBody.setPageIndex(page);
        commentBody.setPageSize(pageSize);
        commentBody.setUserId(LoginUtils.getUserId(getContext()));
        AlumnihttpHelper.getInstance().getCommentList(commentBody).enqueue(new Callback<MyHttpResult<List<commentListBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<commentListBean>>> call, Response<MyHttpResult<List<commentListBean>>> response) {
                if(response.body() != null){
                    if(response.body().getStatus() == 1000){
                        recyclerView.setVisibility(View.VISIBLE);
                        if(page == 1){
                            adapter.setDate(response.body().getResult());
                        }else{
                            adapter.addDate(response.body().getResult());
                        }
                        // Only the success branch stops the load-more spinner here; the error
                        // branches stop it inside showToast.
                        refreshLayout.finishLoadMore();
                    }else if(page == 1 && response.body().getStatus() == 1004){
                        recyclerView.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(false);
                        adapter.clearList();
                    }else{
                        // Page 1 is never decremented, so the counter stays at least 1.
                        if(page>1) page--;
                        showToast(response.body().getMsg());
                    }
                }else{
                    if(page>1) page--;
                    showToast("数据异常");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<List<commentListBean>>> call, Throwable t) {
                if(page>1) page--;
                // Network failures end any spinner started by onLoadMore; paging stays enabled.
                refreshLayout.finishLoadMore();
                RetrofitNetUtils.isNet(t, getContext());
            }
        });
    }
    /**
     * Reloads from the top; because page is 1, setDate replaces the list instead of appending to
     * it.
     */
    public void refreshComment() {//从第一页重新加载评论
        page =1;
        getCommentList();
    }
    /**
     * After a successful reply, the adapter inserts the returned item at the given position and
     * the activity's count is updated with -1. Failures only show a message or the network error.
     */
    public void replyComment(int position, replyCommentBody body) {
        AlumnihttpHelper.getInstance().reply(body).enqueue(new Callback<MyHttpResult<saveReplyBean>>() {
            @Override
            public void onResponse(Call<MyHttpResult<saveReplyBean>> call, Response<MyHttpResult<saveReplyBean>> response) {
                if(response.body() != null){
                    if(response.body().getStatus() == 1000){
                        adapter.newReply(position,response.body().getResult());
                        commentDetailsActivity.setCommentNum(-1);
                    }else{
                        showToast(response.body().getMsg());
                    }
                }else{
                    showToast("数据异常");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<saveReplyBean>> call, Throwable t) {
                RetrofitNetUtils.isNet(t, getContext());
            }
        });
    }

    /**
     * The list is made visible before insertion, because an empty first page or the deletion of
     * the last item may have set it to GONE.
     */
    public void addComment(saveCommentBean bean){
        recyclerView.setVisibility(View.VISIBLE);
        adapter.addComment(bean);
    }
    /**
     * The alumniView methods with empty bodies do nothing here; of that interface, this fragment
     * acts only in Zan and showToast.
     */
    @Override
    public void initDate(List<alumniInfoBean> date) {

    }
    @Override
    public void saveDate(initAlumniBean alumniBean, boolean next) {

    }

    @Override
    public void initAlumniInfo(boolean isSuccess) {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void noInit() {

    }

    @Override
    public void getLabel(List<labelBean> list) {

    }

    @Override
    public void Zan(boolean zan, zanBean bean,int position) {
        // Updates only the item at position: true marks it "S-01" and false marks it "S-02".
        if(zan){
            adapter.setIsZan(position,"S-01");// S-01已点赞 S-02未点赞
        }else{
            adapter.setIsZan(position,"S-02");
        }
    }


    @Override
    public void reply(saveCommentBean bean,String speckUserName,int id) {

    }
    @Override
    public void delete(int position) {

    }
    @Override
    public void noData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reads the stored visibility hint and, when it is visible, passes false to the host's
        // hintEdit, where the like tab passes true. The host may be null while the fragment is
        // detached.
        if(getUserVisibleHint()){
            commentDetailsActivity commentDetailsActivity = (com.norlatro.zhcccus.AlumniCircle.commentDetailsActivity) getActivity();
            if(commentDetailsActivity != null){
                commentDetailsActivity.hintEdit(false);
            }
        }
    }
    @Override
    public void showToast(String msg) {
        if(getUserVisibleHint()){
            Utils.showShortToast(getContext(),msg);
        }
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Deletes by comment id for the given user. On success it removes the item at position, hides
     * the list if it becomes empty, and passes num to the host's setCommentNum.
     */
    public void deleteComment(int position, String commentId,String userId, int num) {
        AlumnihttpHelper.getInstance().deleteComment(new deleteCommentBody(commentId,userId)).enqueue(new Callback<MyHttpResult<zanBean>>() {
            @Override
            public void onResponse(Call<MyHttpResult<zanBean>> call, Response<MyHttpResult<zanBean>> response) {
                if(response.body() != null){
                    if(response.body().getStatus() == 1000){
                       adapter.deleteComment(position);
                       if(adapter.getItemCount() == 0){
                           recyclerView.setVisibility(View.GONE);
                       }
                        commentDetailsActivity.setCommentNum(num);
                    }else{
                        showToast(response.body().getMsg());
                    }
                }else{
                    showToast("数据异常！");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<zanBean>> call, Throwable t) {
                RetrofitNetUtils.isNet(t, getContext());
            }
        });
    }

    /**
     * Runs when the adapter reports a deleted reply, and sends 1 to the host's comment count.
     */
    public void setCommentNum() {
          commentDetailsActivity.setCommentNum(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Returns true while the comment list is shown, and false after an empty first page or the
     * deletion of the last item.
     */
    public boolean getNoDataVis(){
        return recyclerView.getVisibility() == View.VISIBLE;
    }
}
