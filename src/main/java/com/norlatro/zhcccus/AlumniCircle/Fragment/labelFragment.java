/*
 * Shows one paged, pull-to-refresh feed of alumni posts, filtered by a type string taken from the
 * fragment arguments. Pages are requested from alumniPresenter, and results come back through the
 * alumniView callbacks: initDate(List) replaces the list on page 1 and appends on later pages,
 * while noData turns load-more off. The first page is fetched once per view, from onViewCreated or
 * setUserVisibleHint, guarded by isLoading. EventBus handlers registered in onCreate and removed
 * in onDestroy apply changes made on other screens; most act only when the event's type equals
 * this feed's type.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlatro.zhcccus.ACache;
import com.norlatro.zhcccus.AlumniCircle.Adapter.alumniAdapter;
import com.norlatro.zhcccus.AlumniCircle.Event.ACacheEvent;
import com.norlatro.zhcccus.AlumniCircle.Event.deleteCommentEvent;
import com.norlatro.zhcccus.AlumniCircle.Event.deleteDynamicEvent;
import com.norlatro.zhcccus.AlumniCircle.Event.scrollToEvent;
import com.norlatro.zhcccus.AlumniCircle.Event.sentInfoEvent;
import com.norlatro.zhcccus.AlumniCircle.alumniPresenter;
import com.norlatro.zhcccus.AlumniCircle.alumniView;
import com.norlatro.zhcccus.AlumniCircle.base.ChatBottomViewPop;
import com.norlatro.zhcccus.AlumniCircle.base.EditTextDiaLog;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.initAlumniBean;
import com.norlatro.zhcccus.AlumniCircle.bean.labelBean;
import com.norlatro.zhcccus.AlumniCircle.bean.saveCommentBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;
import com.norlatro.zhcccus.AlumniCircle.commentDetailsActivity;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.AlumniCircle.infoCenterActivity;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.personal.PersonalCenterInterface;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class labelFragment extends Fragment implements alumniView, PersonalCenterInterface {

    /**
     * Created in onCreateView with this fragment as its view, so every request it sends is
     * answered through the alumniView methods below.
     */
    private alumniPresenter presenter;
    private LinearLayoutManager manager;
    private RecyclerView recyclerView;
    private alumniAdapter adapter;
    private SmartRefreshLayout refresh;

    /**
     * 1-based page sent with each request; initDate(List) and noData read it to decide between
     * replacing the list and extending it.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Sent with every request and compared with the type carried by events; stays "def" unless the
     * arguments supply a "type".
     */
    private String alumniInfoType = "def";
    private LinearLayout loading;
    private Context context;
    /**
     * Spinner added to loading on the first request; closeLoading sets it to null, so later
     * requests never add it again.
     */
    private View progressView;
    /**
     * True until the first page request has been sent for the current view; initDate clears it so
     * that request goes out only once.
     */
    private boolean isLoading = true;

    /**
     * Offsets read from the arguments and subtracted from on-screen pixel coordinates when a
     * commented row is scrolled above the input dialog.
     */
    private int titleBar;
    private int tablayout;
    /**
     * Mirrors the last setUserVisibleHint value, so scrollToTop acts only on the tab the user is
     * looking at.
     */
    private boolean isVisible;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent so initDate can add it to the loading container later.
        progressView = inflater.inflate(R.layout.loadping_progress_bar, null);

        presenter = new alumniPresenter(this, getContext());
        View view = inflater.inflate(R.layout.lable_item_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        //创建布局管理
        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // Without an item animator, the per-row payload refreshes sent when scrolling stops redraw
        // in place instead of animating.
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //创建适配器，并且设置
        adapter = new alumniAdapter("label", getFragmentManager());
        recyclerView.setAdapter(adapter);
        // Reset on every view creation, so a recreated view fetches page 1 again.
        isLoading = true;
        page = 1;

        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        // Load-more stays off while the rows do not fill the screen.
        refresh.setEnableLoadMoreWhenContentNotFull(false);
        loading = (LinearLayout) view.findViewById(R.id.loading);

        // Both helpers use refresh, adapter and recyclerView, so they must run after those are
        // assigned above.
        initLayout();
        adapterLisenter();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //接收Fragment传递过来的参数
        Bundle bundle = getArguments();
        // Defaults to 0, so a fragment created without arguments loads at once.
        int position = 0;
        if (bundle != null) {
            alumniInfoType = bundle.getString("type");
            position = bundle.getInt("position");
            titleBar = bundle.getInt("titleBar");
            tablayout = bundle.getInt("tablayout");
        }
        Log.e("cc", "onViewCreated: " + alumniInfoType);
        // Other positions load once visible; setUserVisibleHint can run before onCreateView, when
        // initDate does nothing while presenter is null, so the hint is checked here too.
        if ((position == 0 || getUserVisibleHint()) && isLoading) {
            initDate();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    //获取数据
    private void initDate() {
        // presenter is null before onCreateView, and isLoading is false after the first send.
        // Example: a tab at position 2 skips loading in onViewCreated; when it becomes visible,
        // setUserVisibleHint(true) sends page 1 and clears isLoading, so later visibility changes
        // send nothing.
        if (isLoading && presenter != null) {
            loading.setVisibility(View.VISIBLE);
            if (progressView != null) {
                loading.addView(progressView);
            }
            presenter.getAlumniDate(LoginUtils.getUserId(context), alumniInfoType, page, pageSize);
            isLoading = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is updated even when initDate has nothing to do.
        if (isVisibleToUser) {
            isVisible = true;
            initDate();
        } else {
            isVisible = false;
        }

    }

    private void initLayout() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is increased before the request, so the reply is appended in
                // initDate(List). Example: after two load-mores page is 3, and the 20 returned
                // items follow the existing 40.
                page++;
                presenter.getAlumniDate(LoginUtils.getUserId(context), alumniInfoType, page, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more, which noData may have turned off, and resets page to 1 so
                // the reply replaces the list.
                refresh.setEnableLoadMore(true);
                page = 1;
                presenter.getAlumniDate(LoginUtils.getUserId(context), alumniInfoType, page, pageSize);
            }
        });
    }


    private void adapterLisenter() {
        adapter.setAdapterLisenter(new alumniAdapter.onAdapterLisenter() {
            @Override
            public void headIntent(String userId) {

                Intent intent = new Intent(getContext(), infoCenterActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("type", alumniInfoType);
                startActivity(intent);

            }

            @Override
            public void setUserInfo() {

            }

            @Override
            public void zan(String zan, String speakID, String speakUserId, int position) {
                // A current state of "S-01" calls cancelZan with "S-02"; any other state calls zan
                // with "S-01". Both pass "P-01" and the row position, so the answer in Zan can
                // update that row.
                if ("S-01".equals(zan)) {
                    //取消点赞
                    presenter.cancelZan(speakID, speakUserId, LoginUtils.getUserId(getContext()), "P-01", "S-02", position);
                } else {
                    //点赞
                    presenter.zan(speakID, speakUserId, LoginUtils.getUserId(getContext()), "P-01", "S-01", position);
                }
            }

            @Override
            public void openEditText(String speakId, int position) {
                showKeyboardDiaLog(position, speakId);
            }

            @Override
            public void deleteDynamic(String sepakId, int position) {
                // The result comes back through delete(position), which removes the row.
                presenter.deleteDynamic(sepakId, position, getContext());
            }

            @Override
            public void intentDetils(String speakId, String authorId, int position, String from) {
                // The row position and feed type go with the intent; the event handlers below
                // locate rows by a position and type that events carry.
                Intent intent = new Intent(context, commentDetailsActivity.class);
                intent.putExtra("speakId", speakId);
                intent.putExtra("position", position);
                intent.putExtra("from", from);
                intent.putExtra("type", alumniInfoType);
                intent.putExtra("authorId", authorId);
                startActivity(intent);
            }
        });


        // While the list moves, the adapter is told it is scrolling. Once it goes idle, each row
        // from the first to the last visible one is refreshed with the "picture" payload. Example:
        // with rows 3 to 7 visible, five refreshes are sent.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止
                    adapter.setScrolling(false);//停止滑动
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    int end = mLayoutManager.findLastVisibleItemPosition();
                    for(int i = first;i<=end;i++) {
                        adapter.notifyItemChanged(i, "picture");
                    }

                } else {//滑动
                    adapter.setScrolling(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });


    }

    @Override
    public void showToast(String msg) {
        // Also ends any spinner or refresh animation, so an error reported as a toast does not
        // leave loading shown.
        Utils.showShortToast(getContext(), msg);
        closeLoading();
    }

    @Override
    public void closeLoading() {
        //关闭动画
        if (loading != null && loading.getVisibility() == View.VISIBLE) {
            progressView = null;
            loading.removeAllViews();
            loading.setVisibility(View.GONE);
        }

        //关闭刷新
        try {
            if (refresh.isRefreshing()) {
                refresh.finishRefresh();
            }
            if(refresh.isLoading()) {
                refresh.finishLoadMore();

            }

        } catch (Exception e) {
            logUtil.e("labelFragment", e.getMessage());
        }


    }

    @Override
    public void initDate(List<alumniInfoBean> date) {
        closeLoading();
        // The first page replaces the rows and jumps to the top; later pages are appended.
        if (page == 1) {
            adapter.setDate(date);
            recyclerView.scrollToPosition(0);
        } else {
            adapter.addDate(date);
        }
    }


    @Override
    public void saveDate(initAlumniBean bean, boolean isSuccess) {

    }

    @Override
    public void initAlumniInfo(boolean isSuccess) {

    }

    @Override
    public void noInit() {

    }

    @Override
    public void getLabel(List<labelBean> list) {

    }

    @Override
    public void Zan(boolean isZan, zanBean bean, int position) {
        // Applies the presenter's answer to the row at position: true sets "S-01" with 0, false
        // sets "S-02" with -1.
        if (isZan) {
            adapter.setIsZan(position, "S-01", 0);
        } else {
            adapter.setIsZan(position, "S-02", -1);
        }
    }


    @Override
    public void reply(saveCommentBean bean, String content, int position) {
        // Adds the new comment to the row, using the id and nickname returned by the server and
        // the text the user typed.
        adapter.newCommentId(position, bean.getCOMMENT_ID(), bean.getNICK_NAME(), "", "", content);
    }


    @Override
    public void delete(int position) {
        adapter.deleteDynamic(position);
    }


    @Override
    public void noData() {
        closeLoading();
        // An empty first page shows the adapter's empty state; an empty later page only shows a
        // toast. In both cases load-more stays off until onRefresh or sendDynamic turns it back
        // on.
        if (page == 1) {
            adapter.setNoDate();
            adapter.clearData();
        } else {
            showToast("没有更多了！");
        }
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void loadingUserImage(String icon) {

    }

    @Override
    public void success() {

    }

    @Override
    public void showLoadingDialog(boolean is) {

    }


    /**
     * Opens the comment input dialog. Sending posts the reply for this row, and the dialog's
     * height callback scrolls the row so it sits above the input bar.
     */
    private void showKeyboardDiaLog(int position, String speakId) {
        EditTextDiaLog diaLog = new EditTextDiaLog();
        diaLog.setOnClickLisenter(new EditTextDiaLog.OnClickLisenter() {
            @Override
            public void sendMessage(String msg) {
                // TextUtils.isEmpty is true for both null and "", so neither is sent.
                if (TextUtils.isEmpty(msg)) {
                    showToast("评论不能为空！");
                    return;
                }
                presenter.repiyDynamic(position, speakId, LoginUtils.getUserId(getContext()), msg);
            }

            @Override
            public void hight(final ChatBottomViewPop bottomView) {
                // Runs 1000 ms later on the main thread and reads bottomView's screen position at
                // that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        bottomView.getLocationOnScreen(location);

                        int result = 0;
                        //获取状态栏高度的资源id
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            result = getResources().getDimensionPixelSize(resourceId);
                        }

                        //item的高度
                        int hight = recyclerView.getLayoutManager().findViewByPosition(position).getHeight();
                        //如果是第一条说说
                        int y = 0;
                        // y = bottom view top minus title bar, tabs, status bar, row height and a
                        // margin (60dp for the first row, 20dp for others). Example: 1500 - 150 -
                        // 120 - 60 - 400 - 60 = 710, with 20dp = 60px at density 3. Placing the
                        // row top 710px into the list leaves its bottom 60px above the input bar,
                        // if the list starts directly below those bars.
                        if (position == 0) {
                            y = location[1] - titleBar - tablayout - result - hight - dp2px(getContext(), 60);
                        } else {
                            y = location[1] - titleBar - tablayout - result - hight - dp2px(getContext(), 20);
                        }

                        manager.scrollToPositionWithOffset(position, y);
                    }
                }, 1000);


            }
        });
        diaLog.show(getFragmentManager(), "log");

    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel. Example: 20dp at density 2.625 gives
     * 52.5 + 0.5 = 53.
     */
    private int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void sendDynamic(sentInfoEvent event) {
        // Only the "def" feed reloads page 1 after a post is sent, turning load-more back on.
        if (alumniInfoType.equals("def")) {
            page = 1;
            refresh.setEnableLoadMore(true);
            presenter.getAlumniDate(LoginUtils.getUserId(getContext()), alumniInfoType, page, pageSize);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void deleteDybnamic(deleteDynamicEvent bean) {
        // Removes the row at the event's position only when the event's type is this feed's type.
        if (alumniInfoType.equals(bean.getType())) {
            adapter.deleteDynamic(bean.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshPosition(deleteCommentEvent bean) {
        // Updates the row at the event's position when the event's type matches this feed.
        if (alumniInfoType.equals(bean.getType())) {
            adapter.setPostionItem(bean.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void scrollToTop(scrollToEvent event) {
        // Only the visible tab jumps to the top; any exception is logged.
        if (isVisible) {
            try {
                recyclerView.scrollToPosition(0);
            } catch (Exception e) {
                Log.e("label", "scrollToTop: " + e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshACcahe(ACacheEvent event) {
        // Reads two JSON lists from ACache, "deleteList" and "changeList", and passes them to the
        // adapter. Each key is overwritten with "" once parsed, so the next event finds it empty
        // and skips it.
        if (alumniInfoType.equals(event.getType())) {
            String deleteString = ACache.get(getContext()).getAsString("deleteList");
            if (!TextUtils.isEmpty(deleteString)) {
                List<alumniInfoBean> deleteList = new Gson().fromJson(deleteString, new TypeToken<List<alumniInfoBean>>() {

                }.getType());
                ACache.get(getContext()).put("deleteList", "");
                //刷新列表和数据
                adapter.deleteDynamic(deleteList);
            }

            String dateString = ACache.get(getContext()).getAsString("changeList");
            if (!TextUtils.isEmpty(dateString)) {
                List<alumniInfoBean> dateList = new Gson().fromJson(dateString, new TypeToken<List<alumniInfoBean>>() {

                }.getType());
                ACache.get(getContext()).put("changeList", "");
                //刷新列表和数据
                adapter.RefishDynamic(dateList);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so the bus no longer calls handlers on a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


}
