/*
 * Shows one alumni-circle post, identified by the speakId intent extra, and lets the user comment
 * on it, reply to comments, like it, forward it or delete it. commentDetailsPresenter.getDynamic
 * loads the post into setDynamic, which caches it in bean and binds the header, images and
 * counters. Three child fragments (comments, likes, forwards) sit in a ViewPager, and
 * pull-to-refresh reloads them together with the post. The bottom input bar sends either a
 * top-level comment through alumniPresenter or a reply through the comment fragment, depending on
 * EditType, which openEdit sets and each send resets. Presenter results come back through view
 * callbacks that patch the cached bean's counters in place and post EventBus events or broadcasts
 * so the calling screens can update.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.Adapter.commentDetailsPagerAdapter;
import com.norlatro.zhcccus.AlumniCircle.Adapter.forwardPictureAdapter;
import com.norlatro.zhcccus.AlumniCircle.Adapter.pictureAdapter;
import com.norlatro.zhcccus.AlumniCircle.Event.deleteCommentEvent;
import com.norlatro.zhcccus.AlumniCircle.Event.deleteDynamicEvent;
import com.norlatro.zhcccus.AlumniCircle.Event.refreshZanEvent;
import com.norlatro.zhcccus.AlumniCircle.Fragment.fragmentForwarder;
import com.norlatro.zhcccus.AlumniCircle.Fragment.fragment_comment;
import com.norlatro.zhcccus.AlumniCircle.Fragment.fragment_zan;
import com.norlatro.zhcccus.AlumniCircle.base.MyGridLayoutManager;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.commentDetalsBean;
import com.norlatro.zhcccus.AlumniCircle.bean.initAlumniBean;
import com.norlatro.zhcccus.AlumniCircle.bean.labelBean;
import com.norlatro.zhcccus.AlumniCircle.bean.replyCommentBody;
import com.norlatro.zhcccus.AlumniCircle.bean.saveCommentBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;
import com.norlatro.zhcccus.AlumniCircle.http.commentDetailsView;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.dialog.WringDialog;
import com.norlatro.zhcccus.location.ActivityChattingGeo;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.util.recyclerViewUtil;
import com.norlatro.zhcccus.util.richTextUtil;
import com.norlatro.zhcccus.view.ChatBottomView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the callback view for both presenters; several of those
 * callbacks have empty bodies because this screen has nothing to update for them.
 */
public class commentDetailsActivity extends AppCompatActivity implements View.OnClickListener,commentDetailsView,alumniView {
    private String TAG = "commentDetailsActivity";

    //ViewPager
    private ViewPager viewPager;
    //ViewPager页面
    private fragment_comment Fcomment;
    private fragment_zan Fzan;
    private fragmentForwarder Fforwarder;
    //头像
    private CircleImageView headPortrait;
    //昵称
    private TextView nickName;
    //时间
    private TextView time;
    private TextView deleteInfo;
    //图片
    private RecyclerView picture;
    //类型
    private TextView label;
    private TextView XQ;
    //内容
    private TextView content;
    //(下方固定显示)
    //评论数
    private TextView comment;
    //点赞数
    private TextView favor;
    //转发数
    private TextView forwarder;
    //地点
    private TextView loaction;

    /**
     * Id of the post being shown, read from the intent and passed to every presenter call that
     * loads, likes, comments on or deletes it.
     */
    private String speakId;
    //评论id.
    private String commentId = "";
    //动态详情数据
    private commentDetalsBean bean;
    private commentDetailsPresenter presenter;
    private alumniPresenter alumniPresenter;
    //判断位置
    private int position;
    /**
     * Caller tag: "FragmentAlumni" triggers the true broadcast in onCreate, and
     * "infoCenterActivity" makes onStop post a deleteCommentEvent.
     */
    private String from;
    /**
     * A non-empty type also makes onStop post an event, and it is carried in deleteDynamicEvent.
     */
    private String type;
    private String authorId;    //用户ID
    private int EditType = 1;   //1：为评论 2：为回复
    /**
     * Reply payload handed in by openEdit; its reply text is only filled in when the send button
     * is pressed.
     */
    private replyCommentBody body;
    /**
     * Index of the comment being answered, set by openEdit and passed back to
     * Fcomment.replyComment.
     */
    private int CommentPosition = 0;

    //发布微聊工具类
    private ChatBottomView bottomView;
    /**
     * Hidden by Deleted so nothing can be entered once the post is gone.
     */
    private LinearLayout showlayout;
    /**
     * Assigned only on the forwarded-post path of setDynamic, where it holds the original post's
     * pictures.
     */
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        // Created before initView because initView may call getDynamic straight away.
        presenter = new commentDetailsPresenter(this);
        //回复评论的逻辑也处理在这个activity中
        alumniPresenter = new alumniPresenter(this, this);
        Intent intent = getIntent();
        speakId = intent.getStringExtra("speakId");
        commentId = intent.getStringExtra("commentId");
        // -1 when the caller passes no position; the value is forwarded unchanged to the like
        // calls and the delete events.
        position = intent.getIntExtra("position", -1);
        from = intent.getStringExtra("from");
        type = intent.getStringExtra("type");
        authorId = intent.getStringExtra("authorId");
        // Only callers tagged FragmentAlumni get the true broadcast, but onDestroy sends false for
        // every caller.
        if (!TextUtils.isEmpty(from) && from.equals("FragmentAlumni")) {
            sendAlumniFragment(true);
            Log.e(TAG, "onCreate: 开启FragmentAlumni的广播！");
        }
        initView();
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; paging of the lists is left to the fragments.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // One pull reloads the post and tells each of the three tab fragments to reload;
                // setDynamic or Deleted ends the spinner with finishRefresh.
                presenter.getDynamic(LoginUtils.getUserId(commentDetailsActivity.this), speakId,commentDetailsActivity.this);
                Fcomment.refreshComment();
                Fzan.refreshPraise();
                Fforwarder.getForward();
            }
        });
        ImageView titleLeft = (ImageView) findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("详情");
        ImageView titleRight = (ImageView) findViewById(R.id.titleRight);
        // This screen has no right-hand title action.
        titleRight.setVisibility(View.INVISIBLE);
        //（简要信息）
        headPortrait = findViewById(R.id.headPortrait);
        nickName = findViewById(R.id.nickName);
        time = findViewById(R.id.time);
        deleteInfo = findViewById(R.id.deleteInfo);
        // Stays hidden until setDynamic sees DEL equal to "D-01".
        deleteInfo.setVisibility(View.GONE);
        deleteInfo.setOnClickListener(this);
        picture = findViewById(R.id.picture);
        // Stays hidden unless the post is an original with at least one picture.
        picture.setVisibility(View.GONE);
        label = findViewById(R.id.label);
        //内容
        content = findViewById(R.id.content);

        comment = findViewById(R.id.comment);
        comment.setOnClickListener(this);
        favor = findViewById(R.id.favor);
        favor.setOnClickListener(this);
        forwarder = findViewById(R.id.forwarder);
        forwarder.setOnClickListener(this);
        loaction = findViewById(R.id.loaction);
        loaction.setOnClickListener(this);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        Fcomment = new fragment_comment();
        Fzan = new fragment_zan();
        Fforwarder = new fragmentForwarder();
        fragmentList.add(Fcomment);
        fragmentList.add(Fzan);
        fragmentList.add(Fforwarder);
        //初始化tablayout以及viewpager
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps all three pages alive so the refresh listener can call methods on any fragment,
        // not just the visible one.
        viewPager.setOffscreenPageLimit(3);
        //标题
        String[] title = {"评论", "点赞", "转发"};
        // Titles are matched to fragments by index, so both arrays must keep the same order.
        commentDetailsPagerAdapter pagerAdapter = new commentDetailsPagerAdapter(getSupportFragmentManager(), fragmentList, title);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        //发布微聊工具
        showlayout = (LinearLayout) findViewById(R.id.showlayout);
        bottomView = (ChatBottomView) findViewById(R.id.chatBottomView);
        //获取焦点
        bottomView.getmChatEdit().setFocusable(true);
        bottomView.getmChatEdit().setHint("评论");
        bottomView.getmChatEdit().setFocusableInTouchMode(true);
        //隐藏更多按钮
        bottomView.getmMoreBtn().setVisibility(View.GONE);
        //显示发送按钮，隐藏语音按钮
        bottomView.getmSendBtn().setVisibility(View.VISIBLE);
        bottomView.getmVoiceImgBtn().setVisibility(View.GONE);
        bottomView.reMoveEditLisenter();
        bottomView.getmSendBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text must be non-empty; otherwise a toast is shown and the current
                // comment or reply mode is kept.
                String content= bottomView.getmChatEdit().getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    showToast("评论不能为空！");
                    return;
                }
                // Mode 1 posts a top-level comment, whose result arrives in reply(). Mode 2 fills
                // the stored body and lets the comment fragment send the reply, then drops back to
                // mode 1 so the next send is a plain comment again.
                if (EditType == 1){
//                    当moment为0的时候，调用提交动态方法
                    alumniPresenter.repiyDynamic(0,speakId, LoginUtils.getUserId(commentDetailsActivity.this), bottomView.getmChatEdit().getText().toString().trim());
                }else if (EditType == 2){
                    if (body != null){
                        body.setReplyContent(bottomView.getmChatEdit().getText().toString().trim());
                    }
                    Fcomment.replyComment(CommentPosition,body);
                    EditType =1;
                }
                // Runs after either branch: clears the input, restores the default hint, and hides
                // the face panel and keyboard.
                bottomView.getmChatEdit().setText("");
                bottomView.getmChatEdit().setHint("评论");
                bottomView.hintFaceView();
                Utils.closeKeyboard(commentDetailsActivity.this);
            }
        });

        XQ = findViewById(R.id.XQ);
        // The first load runs only when a network is available; otherwise the header stays empty
        // until the user pulls to refresh.
        if (Utils.readNetworkState(this)){
            presenter.getDynamic(LoginUtils.getUserId(this),speakId,this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft:
                finish();
                break;

            //点击进入个人信息中心
            case R.id.Enter:
                // This view exists only after Deleted inflates the placeholder stub and sets this
                // listener on it.
                Intent intent = new Intent(this,infoCenterActivity.class);
                intent.putExtra("userId",authorId);
                startActivity(intent);
                break;
            case R.id.comment:
                // Tapping the comment count switches to top-level comment mode, shows the comment
                // tab and opens the keyboard.
                EditType = 1;
                viewPager.setCurrentItem(0);
                //键盘为输入评论，底层评论，评论不需要隐藏键盘
                bottomView.getmChatEdit().requestFocus();
                bottomView.getmChatEdit().setHint("评论");
                Utils.showKeyboard(bottomView.getmChatEdit(),this);
                break;
            case R.id.deleteInfo:
                // The delete tap only opens a confirmation dialog; deletion starts on confirm, and
                // its result arrives in delete().
                WringDialog dialog = new WringDialog();
                Bundle bundle = new Bundle();
                bundle.putString("text",getString(R.string.deleteAlumni));
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "dailog");
                dialog.setSureOnClickeLisenter(new WringDialog.sureOnClickeLisenter() {
                    @Override
                    public void onClick() {
                        if (bean == null){
                            showToast("数据异常！");
                            return;
                        }
                        alumniPresenter.deleteDynamic(speakId,0,commentDetailsActivity.this);
                    }
                });
                break;


            case R.id.favor:
                // bean is set only by setDynamic, so tapping favor before the details load does nothing.
                if (bean == null){
                    break;
                }
                // "S-01" means already liked, so the tap cancels the like with "S-02"; otherwise
                // it likes with "S-01".
                if ("S-01".equals(bean.getPRAISE())){
                    // Either call reports back through Zan, which adjusts the count and icon
                    // locally instead of reloading the post.
                    alumniPresenter.cancelZan(speakId, bean.getSPEAK_USER(), LoginUtils.getUserId(this), "P-01", "S-02",position);
                }else {
                    alumniPresenter.zan(speakId, bean.getSPEAK_USER(), LoginUtils.getUserId(this), "P-01", "S-01",position);
                }
                break;
            case R.id.forwardLayout:
                // The forwarded block opens a new instance of this screen for the original post
                // and its author. No position, from or type is passed, so that instance posts no
                // deleteCommentEvent when it stops.
                Intent infoCenter = new Intent(this,commentDetailsActivity.class);
                infoCenter.putExtra("speakId",bean.getORIGINAL_SOURCE());
                infoCenter.putExtra("authorId",bean.getORIGINAL_USERID());
                startActivity(infoCenter);
                break;
            case R.id.forwarder:
                //转发
                if (bean == null){
                    break;
                }
                // Forwarding copies the post's display fields into an alumniInfoBean and hands it
                // to sendInfoActivity as "sendBean" inside the "bundle" extra.
                Intent forwardIntent = new Intent(this, sendInfoActivity.class);
                Bundle bundleSend = new Bundle();
                //为了分享的样子，需要做的处理
                alumniInfoBean alumniInfo = new alumniInfoBean();
                alumniInfo.setSPEAK_ID(bean.getSPEAK_ID());
                //转发别人的动态，需要使用原作者ID
                alumniInfo.setORIGINAL_SOURCE(bean.getORIGINAL_SOURCE());
                alumniInfo.setSPEAK_NICKNAME(bean.getSPEAK_NICKNAME());
                alumniInfo.setSPEAK_REASON(bean.getSPEAK_REASON());
                alumniInfo.setOTHERSNICK_NAME(bean.getOTHERSNICK_NAME());
                alumniInfo.setSPEAK_CONTENT(bean.getSPEAK_CONTENT());
                alumniInfo.setSPEAK_ACCESSORY(bean.getSPEAK_ACCESSORY());
                bundleSend.putSerializable("sendBean", alumniInfo);
                forwardIntent.putExtra("bundle", bundleSend);
                startActivity(forwardIntent);
                break;
            case R.id.loaction:
                //地图
                Intent intent1 = new Intent(this, ActivityChattingGeo.class);
                intent1.putExtra("latitude",Double.valueOf(bean.getLATITUDE()));//纬度注意含义，对应y轴为纬度，横坐标为经度
                intent1.putExtra("longitude",Double.valueOf(bean.getLONGITUDE()));//经度
                intent1.putExtra("location",bean.getADDRESS());
                startActivity(intent1);
                break;
        }
    }

    /**
     * Public accessors expose the ids read from the intent to other classes.
     */
    public String getSpeakId() {
        return speakId;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Leaves reply mode without sending anything, so the next send is a top-level comment again.
     */
    public void initInput(){
        //重置edit的处理方法
        EditType = 1;
        bottomView.getmChatEdit().setHint("评论");
    }
    //用于子页面获取界面显隐隐藏逻辑
    public void hintEdit(boolean ishint){
        if (ishint){
            bottomView.setVisibility(View.GONE);
        }else {
            bottomView.setVisibility(View.VISIBLE);
        }
    }
    public int getPosition(){
        return position;
    }
    @Override
    public void showToast(String msg) {
        Utils.showShortToast(this, msg);
    }

    /**
     * This and the following empty callbacks are presenter results that this screen ignores.
     */
    @Override
    public void initDate(List<alumniInfoBean> date) {
    }

    @Override
    public void saveDate(initAlumniBean bean, boolean isSuccess) {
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
    public void Zan(boolean isZan, zanBean bean, int position) {
        EventBus.getDefault().post(new refreshZanEvent());
        if (isZan){
            this.bean.setSPEAK_PRAISE_NUM(this.bean.getSPEAK_PRAISE_NUM() + 1);

            favor.setText(String.valueOf(this.bean.getSPEAK_PRAISE_NUM()));
            this.bean.setPRAISE("S-01");
            favor.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.alumni_zan),null,null,null);
        }else {
            this.bean.setSPEAK_PRAISE_NUM(this.bean.getSPEAK_PRAISE_NUM() - 1);
            favor.setText(String.valueOf(this.bean.getSPEAK_PRAISE_NUM()));
            this.bean.setPRAISE("S-02");
            favor.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.alumni_unzan),null,null,null);
        }
    }

    //评论逻辑处理，界面处理在子fragment中
    //tab添加评论信息
    @Override
    public void reply(saveCommentBean bean, String content, int position) {
        // The new comment is appended by the fragment, and the footer count is bumped locally, for
        // example from 3 to 4, without reloading.
        Fcomment.addComment(bean);
        //评论数加一
        this.bean.setCOMMENT_NUM(this.bean.getCOMMENT_NUM() + 1);
        comment.setText(String.valueOf(this.bean.getCOMMENT_NUM()));
    }

    @Override
    public void delete(int position) {
        // Shows the deleted placeholder, then posts deleteDynamicEvent with the stored position
        // and type so other screens can drop the post.
        Deleted();
        EventBus.getDefault().post(new deleteDynamicEvent(position, type));
    }

    @Override
    public void noData() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setDynamic(commentDetalsBean bean) {
        refreshLayout.finishRefresh();
        this.bean = bean;
        // An empty SPEAK_SOURCE marks an original post. Otherwise the post is a forward: the
        // original's text goes into the inflated forward block, and the content view shows the
        // forward reason instead.
        boolean isMyOwn = TextUtils.isEmpty(bean.getSPEAK_SOURCE());
        //头像
        try {
            // Avatar load failures are only logged, so the rest of the header still binds.
            GlideUtils.AlumniHead(headPortrait,this,bean.getSPEAK_ICON());
        }catch (Exception e){
            Log.e(TAG, "setDynamic: 加载详情页头像异常！！");
        }
        headPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(commentDetailsActivity.this,infoCenterActivity.class);
                intent.putExtra("userId",bean.getSPEAK_USER());
                startActivity(intent);
            }
        });

        nickName.setText(bean.getSPEAK_NICKNAME());
        if (TextUtils.isEmpty(bean.getXQMC())){
            XQ.setVisibility(View.GONE);
        }else {
            XQ.setVisibility(View.VISIBLE);
            XQ.setText(bean.getXQMC());
        }

        // The timestamp is in milliseconds and is cut to whole seconds before formatting; for
        // example, 1,500,000,000,123 ms becomes 1,500,000,000 s.
        time.setText(Utils.getTimeFormatText(Integer.valueOf((int) (bean.getCREATE_TIMESTAMP()/1000))));
        // The delete button is shown only when DEL equals "D-01".
        if (bean.getDEL().equals("D-01")){
            deleteInfo.setVisibility(View.VISIBLE);
        }else {
            deleteInfo.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.getTYPE_NAME())){
            label.setVisibility(View.GONE);
        }else {
            label.setVisibility(View.VISIBLE);
            label.setText(bean.getTYPE_NAME());
        }


        if (isMyOwn){
            if (TextUtils.isEmpty(bean.getSPEAK_CONTENT())){
                content.setVisibility(View.GONE);
            }else {
                content.setVisibility(View.VISIBLE);
                content.setText(bean.getSPEAK_CONTENT());
            }
        }else {
            //转发处理
            //点击转发整个布局，显隐处理，原作者内容处理
            ViewStub forwardLayoutStub = (ViewStub) findViewById(R.id.forwardLayoutStub);
            // Once inflated, the stub is replaced in the hierarchy and findViewById returns null,
            // so a refresh skips inflating again and reuses the existing forwardLayout.
            if (forwardLayoutStub != null){
                forwardLayoutStub.inflate();
            }
            LinearLayout forwardLayout = findViewById(R.id.forwardLayout);
            forwardLayout.setOnClickListener(this);

            recyclerView = findViewById(R.id.forwardPicture);
            recyclerViewUtil.setOnClick(recyclerView,forwardLayout);

            // Builds HTML with the original author's nickname in bold black followed by the
            // original text.
            String contentText = "<strong><font color="+"#000000"+">"+bean.getOTHERSNICK_NAME()+ ": "+"</font></strong>"+bean.getSPEAK_CONTENT();
            TextView forwardContent = (TextView) findViewById(R.id.forwardContent);
            forwardContent.setText(Html.fromHtml(contentText));

            if (TextUtils.isEmpty(bean.getSPEAK_REASON())){
                content.setVisibility(View.GONE);
            }else {
                content.setVisibility(View.VISIBLE);
                // The forward reason goes through richTextUtil to get highlighting, unlike the
                // plain text of an original post.
                SpannableString text = richTextUtil.setTextHighLight(bean.getSPEAK_REASON());
                content.setText(text);
            }
        }

        //文字复制
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text",content.getText().toString());
                if (cm != null)     //传入要复制到剪贴板上的文字
                    cm.setPrimaryClip(clipData);
                Utils.showShortToast(commentDetailsActivity.this,"复制文本成功！");
                return true;
            }
        });

        //原图片RecyclerView处理
        if (bean.getSPEAK_ACCESSORY() == null || bean.getSPEAK_ACCESSORY().size() <= 0){
        }
        else {
            if (isMyOwn){
                picture.setVisibility(View.VISIBLE);
                MyGridLayoutManager gridLayoutManager;
                // A single picture uses one column and more use three; post() defers adapter
                // creation until after layout, so getWidth returns the measured width the adapter
                // sizes its cells from.
                if (bean.getSPEAK_ACCESSORY().size() == 1){
                    gridLayoutManager= new MyGridLayoutManager(this,1);
                }else {
                    gridLayoutManager= new MyGridLayoutManager(this,3);
                }
                picture.setLayoutManager(gridLayoutManager);
                picture.post(new Runnable() {
                    @Override
                    public void run() {
                        pictureAdapter adapter = new pictureAdapter(bean.getSPEAK_ACCESSORY(),picture.getWidth(),commentDetailsActivity.this);
                        adapter.loadPicture(true);
                        picture.setAdapter(adapter);
                    }
                });

            }else {
                MyGridLayoutManager gridLayoutManager;
                // Forwarded pictures follow the same one-or-three column rule, with scrolling and
                // item animations turned off inside the forward block.
                if (bean.getSPEAK_ACCESSORY().size()>1){
                    gridLayoutManager= new MyGridLayoutManager(this,3);
                }else {
                    gridLayoutManager= new MyGridLayoutManager(this,1);
                }
                gridLayoutManager.setScrollEnabled(false);
                gridLayoutManager.setInitialPrefetchItemCount(3);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        forwardPictureAdapter adapter = new forwardPictureAdapter(bean.getSPEAK_ACCESSORY(),recyclerView.getWidth(),commentDetailsActivity.this);
                        recyclerView.setItemAnimator(null);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setAdapter(adapter);
                    }
                });
            }
        }

        //底部信息数量处理
        comment.setText(String.valueOf(bean.getCOMMENT_NUM()));
        favor.setText(String.valueOf( bean.getSPEAK_PRAISE_NUM()));
        if ("S-01".equals(bean.getPRAISE())){
            favor.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.alumni_zan),null,null,null);
        }else {
            favor.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.alumni_unzan),null,null,null);
        }

        // An empty address hides the location row, which also prevents the map tap.
        if (TextUtils.isEmpty(bean.getADDRESS())){
            loaction.setVisibility(View.GONE);
        }else {
            loaction.setVisibility(View.VISIBLE);
            loaction.setText(bean.getADDRESS());
        }

        forwarder.setText(String.valueOf(bean.getFORWARD_NUM()));
    }

    @Override
    public void Deleted() {
        // Ends any refresh, hides the input bar and inflates the "post no longer exists" stub,
        // whose Enter view opens the author's info center.
        refreshLayout.finishRefresh();
        showlayout.setVisibility(View.GONE);
        ViewStub dataNoExist = (ViewStub) findViewById(R.id.dataNoExist);
        dataNoExist.inflate();
        TextView enter = findViewById(R.id.Enter);
        enter.setOnClickListener(this);
    }


    /**
     * Called with the number of comments removed; for example, 10 with num 2 becomes 8. A negative
     * num would increase the count.
     */
    public void setCommentNum(int num){
        //评论数减去num
        bean.setCOMMENT_NUM(bean.getCOMMENT_NUM() - num);
        comment.setText(String.valueOf(bean.getCOMMENT_NUM()));
    }
    //fragment_comment点击处理方法
    public void openEdit(int EditType, int position, replyCommentBody body, String hintName){
        this.EditType = EditType;
        this.CommentPosition = position;
        this.body = body;
        bottomView.getmChatEdit().requestFocus();
        bottomView.getmChatEdit().setHint("回复 " + hintName);
        Utils.showKeyboard(bottomView.getmChatEdit(),this);
    }

    public void sendAlumniFragment(boolean Event){
        // Sends a broadcast with action "Event" and a boolean extra of the same name: true from
        // onCreate for FragmentAlumni callers, and false from every onDestroy.
        Intent intent = new Intent();
        intent.setAction("Event");
        intent.putExtra("Event", Event);
        sendBroadcast(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendAlumniFragment(false);
    }

    @Override
    protected void onStop() {
        // Fires each time the activity stops, including when another screen opens on top of it, so
        // the caller may receive several deleteCommentEvents for one visit.
        super.onStop();
        if (!TextUtils.isEmpty(type)||"infoCenterActivity".equals(from)){
            EventBus.getDefault().post(new deleteCommentEvent(position, speakId,type));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
