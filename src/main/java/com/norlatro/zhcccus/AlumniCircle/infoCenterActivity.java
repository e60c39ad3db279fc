/*
 * Shows one user's profile page: a header with that user's details above a paged list of their
 * posts, loaded through two presenters that report back through the view methods this activity
 * implements. initView reads userId and type from the intent and requests page 1 and the profile.
 * Pull-to-refresh resets page to 1 and load-more raises it; setMynamic, noData and loadFail then
 * use page to choose between replacing and appending. Likes, replies and deletions go out through
 * alumniPresenter and return through Zan, reply and delete, while EventBus events change single
 * rows. The loaded posts are mirrored to ACache as "changeList", and finish posts an ACacheEvent
 * carrying type.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.ACache;
import com.norlatro.zhcccus.AlumniCircle.Adapter.alumniAdapter;
import com.norlatro.zhcccus.AlumniCircle.Event.ACacheEvent;
import com.norlatro.zhcccus.AlumniCircle.Event.commentIsZan;
import com.norlatro.zhcccus.AlumniCircle.Event.deleteCommentEvent;
import com.norlatro.zhcccus.AlumniCircle.Event.deleteDynamicEvent;
import com.norlatro.zhcccus.AlumniCircle.Event.refreshInfoEvent;
import com.norlatro.zhcccus.AlumniCircle.Event.refreshUserInfoEvent;
import com.norlatro.zhcccus.AlumniCircle.base.ChatBottomViewPop;
import com.norlatro.zhcccus.AlumniCircle.base.EditTextDiaLog;
import com.norlatro.zhcccus.AlumniCircle.bean.MyDynamicBean;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.infoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.initAlumniBean;
import com.norlatro.zhcccus.AlumniCircle.bean.labelBean;
import com.norlatro.zhcccus.AlumniCircle.bean.saveCommentBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.base.MyLinearLayoutManager;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.User;
import com.norlatro.zhcccus.contact.FriendShipBean;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.ui.message.ChatActivity;
import com.norlatro.zhcccus.ui.tool.SingleImagePreviewActivity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.TimeUtils;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息中心
 */
public class infoCenterActivity extends BaseActivity implements View.OnClickListener, infoCenterView, alumniView {

    private TextView followStatus;
    private RecyclerView recyclerView;
    /**
     * Id of the profile being shown. It is compared with the logged-in user's id to decide whether
     * the page is the user's own profile or someone else's.
     */
    private String userId;
    private SmartRefreshLayout refresh;
    private alumniPresenter alumniPresenter;
    private infoCenterPresenter presenter;
    /**
     * One-based page index shared by the refresh listener and the result callbacks. It decides
     * whether a result replaces the list or is appended to it.
     */
    private int page = 1;
    private int pageSize = 20;
    private alumniAdapter adapter;
    private MyLinearLayoutManager linearLayoutManager;
    private TextView title;
    private LinearLayout line, titleBar;
    /**
     * Stays null until the first setUserInfo call. The edit-profile branch and the chat flow both
     * read it.
     */
    private infoBean userInfo;
    /**
     * Address of the full-size avatar shown in the image preview. It is built in setUserInfo.
     */
    private String largeUrl = "";
    /**
     * Posts loaded so far, in list order without the header row. Adapter positions are one ahead
     * of these indices, because adapter position 0 is the header. The whole list is written to
     * ACache under "changeList" after each load.
     */
    private List<alumniInfoBean> dateList = new ArrayList<>();
    /**
     * Posts deleted on this page, with no two sharing a SPEAK_ID. It starts empty for each
     * activity instance, and the whole list is written over the "deleteList" cache key.
     */
    private List<alumniInfoBean> deleteList = new ArrayList<>();
    /**
     * Decides whether a tap on followStatus sends follow or unfollow. It is set from the profile's
     * friend flag and again by the followUser and unFollowUser callbacks.
     */
    private boolean isFollow = false;
    /**
     * Read from the intent and handed back unchanged in the ACacheEvent posted by finish.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_center);

        // The @Subscribe handlers below receive events only while the activity is registered here.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        presenter = new infoCenterPresenter(this, this);

        alumniPresenter = new alumniPresenter(this, this);

        initView();

    }

    private void initView() {

        userId = getIntent().getStringExtra("userId");

        type = getIntent().getStringExtra("type");

        presenter.initAlumniDate(userId, page, pageSize);

        presenter.getInfo(userId);

        titleBar = (LinearLayout) findViewById(R.id.titleBar);

        ImageView titleLeft = findViewById(R.id.titleLeft);

        titleLeft.setOnClickListener(this);

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        linearLayoutManager = new MyLinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new alumniAdapter("infoCenterActivity", getSupportFragmentManager());

        adapter.setUserId(userId);

        recyclerView.setAdapter(adapter);

        title = (TextView) findViewById(R.id.title);

        line = (LinearLayout) findViewById(R.id.line);

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);

        // Load-more is offered only after the list has filled the screen, so a short first page
        // does not trigger a second request at once.
        refresh.setEnableLoadMoreWhenContentNotFull(false);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is incremented before the request is sent; a failed load-more
                // sets it back in loadFail.
                page++;
                presenter.initAlumniDate(userId, page, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more must be turned back on here because noData turns it off when a later
                // page comes back empty.
                refresh.setEnableLoadMore(true);
                page = 1;
                // A refresh reloads both page 1 of the posts and the header profile.
                presenter.initAlumniDate(userId, page, pageSize);
                presenter.getInfo(userId);
            }

        });

        scrollLisenter();

    }

    /**
     * First visible adapter position, taken from the most recent scroll event.
     */
    int pastVisiblesItems;

    private void scrollLisenter() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //第一个可见条目为头部时隐藏标题和分割线
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (pastVisiblesItems == 0) {
                    // The title text holds the nickname set in setUserInfo. It is shown only once
                    // the header row has scrolled out of view.
                    title.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // While the list moves, the adapter is told it is scrolling. When the list comes
                // to rest, each visible row is re-bound with the "picture" payload so that only
                // its images are refreshed. For example, if rows 3 to 7 are visible, five
                // notifyItemChanged calls are made.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    adapter.setScrolling(false);

                    //第一个可见位置
                    int first = mLayoutManager.findFirstVisibleItemPosition();

                    //最后一个可见位置
                    int end = mLayoutManager.findLastVisibleItemPosition();

                    //局部刷新
                    for (int i = first; i <= end; i++) {

                        adapter.notifyItemChanged(i, "picture");

                    }

                } else {

                    adapter.setScrolling(true);

                }
            }
        });

        adapter.setAdapterLisenter(new alumniAdapter.onAdapterLisenter() {
            @Override
            public void headIntent(String userId) {
            }

            @Override
            public void setUserInfo() {

                // On the user's own profile, the header opens the profile editor with the current
                // values, and only after the profile has loaded. On anyone else's profile, it
                // opens largeUrl in the image preview with no transition animation.
                if (LoginUtils.getUserId(infoCenterActivity.this).equals(userId)) {
                    Intent intent = new Intent(infoCenterActivity.this, setUserInfoActivty.class);
                    if (userInfo != null) {

                        intent.putExtra("nickName", userInfo.getNickName());
                        intent.putExtra("sign", userInfo.getSignature());
                        intent.putExtra("headPortrait", userInfo.getIcon());

                        startActivity(intent);

                    }
                } else {
                    Intent intent = new Intent(infoCenterActivity.this, SingleImagePreviewActivity.class);
                    intent.putExtra("image_uri", largeUrl);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void zan(String zan, String speakID, String speakUserId, int position) {
                // "S-01" is the status that Zan sets after a successful like. A post already in
                // that state is unliked and given the target "S-02"; any other post is liked and
                // given the target "S-01".
                if ("S-01".equals(zan)) {
                    alumniPresenter.cancelZan(speakID, speakUserId, LoginUtils.getUserId(infoCenterActivity.this), "P-01", "S-02", position);
                } else {
                    alumniPresenter.zan(speakID, speakUserId, LoginUtils.getUserId(infoCenterActivity.this), "P-01", "S-01", position);
                }
            }

            @Override
            public void openEditText(String speakId, int position) {
                showKeyboardDiaLog(position, speakId);
            }

            @Override
            public void deleteDynamic(String sepakId, int position) {
                alumniPresenter.deleteDynamic(sepakId, position, infoCenterActivity.this);
            }

            @Override
            public void intentDetils(String speakId, String authorId, int position, String from) {
                // The row position is passed to the details screen. The commentIsZan,
                // deleteDynamicEvent and deleteCommentEvent handlers below apply their positions
                // directly to this adapter.
                Intent intent = new Intent(infoCenterActivity.this, commentDetailsActivity.class);
                intent.putExtra("speakId", speakId);
                intent.putExtra("position", position);
                intent.putExtra("from", from);
                intent.putExtra("authorId", authorId);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft:
                finish();
                break;
            // The followStatus and chat views exist only after the ViewStub has been inflated in
            // setUserInfo, which happens only on another user's profile.
            case R.id.followStatus:
                if (isFollow) {
                    presenter.unFollowUser(userId);
                } else {
                    presenter.followUser(userId);
                }
                break;
            case R.id.chat:
                // The chat flow uses the IM contact from the loaded profile.
                loadOthersInfoFromNet(userInfo.getImcontact());
                break;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    //-----------------------发现圈中需要用到的方法 接口-------------------------------------------------------

    @Override
    public void initDate(List<alumniInfoBean> date) {

    }

    @Override
    public void saveDate(initAlumniBean bean, boolean isSuccess) {

    }

    @Override
    public void initAlumniInfo(boolean isSuccess) {

    }

    /**
     * Errors thrown while stopping the refresh or load-more animations are only logged.
     */
    @Override
    public void closeLoading() {

        try {

            if (refresh.isRefreshing()) {
                refresh.finishRefresh();
            }

            if (refresh.isLoading()) {
                refresh.finishLoadMore();
            }

        } catch (Exception e) {
            logUtil.e("infoCenter", e.getMessage());
        }

    }

    @Override
    public void noInit() {

    }

    @Override
    public void getLabel(List<labelBean> list) {

    }

    @Override
    public void Zan(boolean isZan, zanBean bean, int position) {

        // Maps the server result onto the same "S-01"/"S-02" status codes that the zan listener
        // above reads.
        if (isZan) {
            adapter.setIsZan(position, "S-01", 0);
        } else {
            adapter.setIsZan(position, "S-02", 1);
        }

    }

    @Override
    public void reply(saveCommentBean bean, String content, int position) {
        // Adds the new comment to the row at position, using the comment id and nickname returned
        // by the server.
        adapter.newCommentId(position, bean.getCOMMENT_ID(), bean.getNICK_NAME(), "", "", content);
    }

    @Override
    public void delete(int position) {

        // The adapter row is removed first, and then the matching entry at position - 1. For
        // example, deleting adapter row 3 removes dateList[2].
        adapter.deleteDynamic(position);

        if (dateList.get(position - 1) != null) {

            alumniInfoBean bean = dateList.remove(position - 1);
            // If a post with the same SPEAK_ID is already in deleteList, the method returns early.
            // The list then keeps no duplicates, and the cache is not written again.
            for (alumniInfoBean data : deleteList) {
                if (bean.getSPEAK_ID().equals(data.getSPEAK_ID())) {
                    return;
                }
            }

            deleteList.add(bean);
            ACache.get(this).put("deleteList", new Gson().toJson(deleteList));

        }

    }

    @Override
    public void setMynamic(MyDynamicBean bean) {

        // Page 1 replaces both dateList and the adapter's data and passes MAX_INDEX to the
        // adapter. Later pages are appended. In both cases the full dateList is written back to
        // "changeList".
        if (page == 1) {

            dateList.clear();

            dateList.addAll(bean.getDATA_LIST());
            ACache.get(this).put("changeList", new Gson().toJson(dateList));

            refresh.finishRefresh();
            adapter.setDate(bean.getDATA_LIST());
            adapter.setDynamic(bean.getMAX_INDEX());
        } else {

            dateList.addAll(bean.getDATA_LIST());
            ACache.get(this).put("changeList", new Gson().toJson(dateList));
            refresh.finishLoadMore();
            adapter.addDate(bean.getDATA_LIST());
        }

    }

    @Override
    public void showToast(String msg) {

        Utils.showShortToast(this, msg);

    }

    @Override
    public void noData() {
        // An empty page 1 shows the adapter's empty state. An empty later page stops load-more
        // until the next pull-to-refresh turns it back on.
        if (page == 1) {
            refresh.finishRefresh();
            adapter.setNoDate();
        } else {
            refresh.finishLoadMore();
            refresh.setEnableLoadMore(false);
        }
    }

    @Override
    public void loadFail() {
        // Undoes the increment made in onLoadMore. For example, if page 3 fails, page goes back to
        // 2 and the next load-more asks for page 3 again. Page 1 is never lowered.
        if (page > 1) page--;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void setUserInfo(infoBean bean) {
        userInfo = bean;
        adapter.addUserInfoView(bean);
        title.setText(bean.getNickName());
        // Builds the full-size avatar address by replacing the last character of the icon string
        // with "0", e.g. "…/avatar/1" becomes "…/avatar/0". An empty or missing icon leaves the
        // address empty.
        largeUrl = TextUtils.isEmpty(bean.getIcon()) ? "" : bean.getIcon().substring(0, bean.getIcon().length() - 1) + "0";

        // Once a ViewStub is inflated it is replaced in the view tree, so a later lookup of this
        // id finds nothing. Repeated calls, such as after a refresh, therefore skip inflate and
        // reuse the views already inflated.
        ViewStub followChat = (ViewStub) findViewById(R.id.followChat);

        // The follow and chat controls are set up only when the profile belongs to someone other
        // than the logged-in user.
        if (!userId.equals(LoginUtils.getUserId(this))) {

            if (followChat != null) {
                followChat.inflate();
            }

            followStatus = (TextView) findViewById(R.id.followStatus);
            followStatus.setOnClickListener(this);
            // The button shows "取消关注" when the users are already friends and "关注" otherwise, and
            // isFollow mirrors that state.
            isFollow = bean.getIsFriend();
            if (bean.getIsFriend()) {
                followStatus.setText("取消关注");
                followStatus.setTextColor(getResources().getColor(R.color.follow_btn));
            } else {
                followStatus.setText("关注");
                followStatus.setTextColor(getResources().getColor(R.color.black));
            }
            TextView chat = (TextView) findViewById(R.id.chat);

            chat.setOnClickListener(this);
        }

    }

    @Override
    public void followUser() {

        // Runs after the server has confirmed the follow, so the button switches to the unfollow
        // state.
        isFollow = true;

        followStatus.setText("取消关注");

        followStatus.setTextColor(getResources().getColor(R.color.follow_btn));

    }

    @Override
    public void unFollowUser() {

        // Runs after the server has confirmed the unfollow, so the button switches back to the
        // follow state.
        isFollow = false;

        followStatus.setText("关注");

        followStatus.setTextColor(getResources().getColor(R.color.black));

    }

    private void showKeyboardDiaLog(int position, String speakId) {

        EditTextDiaLog diaLog = new EditTextDiaLog();

        diaLog.setOnClickLisenter(new EditTextDiaLog.OnClickLisenter() {
            @Override
            public void sendMessage(String msg) {
                // An empty reply shows a toast and is never sent.
                if (TextUtils.isEmpty(msg)) {
                    showToast("评论不能为空！");
                    return;
                }
                alumniPresenter.repiyDynamic(position, speakId, LoginUtils.getUserId(infoCenterActivity.this), msg);
            }

            @Override
            public void hight(final ChatBottomViewPop bottomView) {

                // Waits 1000 ms before measuring the popup's position on screen, then scrolls so
                // the replied-to row ends 20 dp above the top of the popup.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        int location[] = new int[2];
                        bottomView.getLocationOnScreen(location);
                        int statusBar = 0;

                        // The status bar height is looked up by its system resource name. It stays
                        // 0 if that resource is not found.
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

                        if (resourceId > 0) {
                            statusBar = getResources().getDimensionPixelSize(resourceId);
                        }
                        // findViewByPosition returns null when the row at this position is not
                        // laid out on screen. In that case no scroll is made.
                        View row = recyclerView.getLayoutManager().findViewByPosition(position);
                        if (row == null) {
                            return;
                        }
                        int hight = row.getHeight();
                        // The offset is measured from the top of the list, which sits below the
                        // status bar and the title bar. Example: popup top at 1200 px, title bar
                        // 150, status bar 60, row height 400 and 20 dp equal to 60 px give y =
                        // 530, so the row's top is placed 530 px below the top of the list.
                        int y = location[1] - titleBar.getHeight() - statusBar - hight - dp2px(20);
                        linearLayoutManager.scrollToPositionWithOffset(position, y);
                    }
                }, 1000);

            }
        });

        diaLog.show(getSupportFragmentManager(), "log");
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. For
     * example, 20 dp at density 2.625 gives 52.5 + 0.5, which becomes 53.
     */
    private int dp2px(float dipValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshInfo(refreshInfoEvent event) {
        // Reloads the header and restarts the post list at page 1.
        presenter.getInfo(userId);
        page = 1;
        presenter.initAlumniDate(userId, page, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void isZan(commentIsZan bean) {
        // Unlike Zan, this handler applies the like count carried by the event, along with the
        // status.
        if (bean.isZan()) {
            adapter.setIsZan(bean.getPosition(), "S-01", bean.getZanNum());
        } else {
            adapter.setIsZan(bean.getPosition(), "S-02", bean.getZanNum());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void deleteDybnamic(deleteDynamicEvent bean) {
        // Removes only the adapter row at the event's position.
        adapter.deleteDynamic(bean.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshPosition(deleteCommentEvent bean) {
        adapter.setPostionItem(bean.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshUserInfo(refreshUserInfoEvent event) {
        // Only status 0 causes the profile to be reloaded.
        if (event.getStatus() == 0) {
            presenter.getInfo(userId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {

        // The first entry of the adapter's list is dropped before the list is written to
        // "changeList", so that the header row is not cached. The ACacheEvent then tells
        // subscribers, keyed by type, that the cache has changed.
        List<alumniInfoBean> list = adapter.getDate();

        if (list != null && list.size() > 0) {
            list.remove(0);
            ACache.get(this).put("changeList", new Gson().toJson(list));
        }

        EventBus.getDefault().post(new ACacheEvent(type));

        super.finish();

    }

    /**
     * 获取对方的用户信息
     */
    private void loadOthersInfoFromNet(final String imAccount) {
        // An empty IM contact ends the flow with a toast and sends no request.
        if (TextUtils.isEmpty(imAccount)) {
            toast("对方版本不支持！");
            return;
        } else {
            // The prompt dialog stays open when the user lookup succeeds. It is closed later by
            // the friendship request in getStatus, or here on an error or an empty result.
            showPromptDialog();
            Map<String, String> params = new HashMap<>();
            params.put("access_token", MyApplication.getInstance().mAccessToken);
            params.put("userId", imAccount);
            StringJsonObjectRequest<User> userGet = new StringJsonObjectRequest<User>(mConfig.USER_GET_URL,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            dismissPromptDialog();
                            showToast(getString(R.string.serviceE));
                        }
                    }, new StringJsonObjectRequest.Listener<User>() {
                @Override
                public void onResponse(ObjectResult<User> result) {
                    boolean success = Result.defaultParser(mContext, result, true);
                    if (success && result.getData() != null) {
                        getStatus(imAccount, result.getData());
                    } else {
                        dismissPromptDialog();
                        showToast(getString(R.string.noInfo));
                    }
                }
            }, User.class, params);
            addDefaultRequest(userGet);
        }
    }

    /**
     * The friend record most recently built or updated for the chat screen.
     */
    private Friend mFriend = new Friend();

    /**
     * 拿到验证状态到会话
     */
    private void getStatus(final String imAccount, final User user) {
        final String myImAccount = LoginUtils.getIM_ACCOUNT(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("toUserId", imAccount);
        StringJsonObjectRequest<FriendShipBean> friendSource = new StringJsonObjectRequest<FriendShipBean>(mConfig.GET_USER_FRIENDSHIP, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                showToast(getString(R.string.net_exception));
                dismissPromptDialog();
            }
        }, new StringJsonObjectRequest.Listener<FriendShipBean>() {
            @Override
            public void onResponse(ObjectResult<FriendShipBean> result) {
                dismissPromptDialog();
                boolean success = Result.defaultParser(mContext, result, true);
                if (success && result.getData() != null) {
                    // An existing local friend record keeps its stored fields and only has its
                    // status updated. When there is no local record, a new one is built from the
                    // fetched User.
                    Friend friend = FriendDao.getInstance().getFriend(myImAccount, imAccount);
                    if (friend == null) {
                        friend = new Friend();
                        friend.setUserId(user.getUserId());
                        friend.setNickName(user.getNickName());
                        friend.setDescription(user.getDescription());
                        friend.setStatus(result.getData().getStatus());
                        friend.setRemarkName(user.getNickName());
                        friend.setOwnerId(myImAccount);
                        friend.setCompanyId(user.getCompanyId());
                        friend.setTimeCreate(TimeUtils.sk_time_current_time());
                        friend.setDescription(user.getDescription());
                        friend.setRoomFlag(0);
                        friend.setContent("");
                    } else {
                        friend.setUserId(friend.getUserId());
                        friend.setStatus(result.getData().getStatus());
                    }
                    // Unless the friendship status is 2, the nickname and remark are replaced with
                    // "[校友圈] " followed by the nickname from the loaded profile. This also applies
                    // to an existing record.
                    if (friend.getStatus() != 2) {
                        friend.setNickName("[校友圈] " + userInfo.getNickName());
                        friend.setRemarkName("[校友圈] " + userInfo.getNickName());
                    }
                    mFriend = friend;
                    // The record is saved locally before the chat screen opens, and the screen
                    // receives the same Friend object.
                    FriendDao.getInstance().createOrUpdateFriend(friend);
                    Intent intent = new Intent(infoCenterActivity.this, ChatActivity.class);
                    intent.putExtra("friend", mFriend);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.noInfo));
                }
            }
        }, FriendShipBean.class, params);
        addDefaultRequest(friendSource);
    }

}
