/*
 * Feeds a RecyclerView of alumni posts and, when addUserInfoView has been called, shows a profile
 * header at position 0 instead of a post. setDate and setNoDate put an empty placeholder bean at
 * index 0 when from is "infoCenterActivity", so the header has a slot and post indices match
 * adapter positions. Each post row binds author, time, text or forwarded text, an image grid,
 * like, forward and comment counts, location and a nested comment list run by commentAdapter. Row
 * clicks go to the onAdapterLisenter set by the host; replying to and deleting comments are done
 * here through AlumnihttpHelper, and each deletion refetches the post with getDynamic. Partial
 * rebinds use the payload strings "zan", "reply", "replyAndZan" and "picture", and the scrolling
 * flag holds back avatar and image loads until a "picture" payload arrives.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlatro.zhcccus.AlumniCircle.base.ChatBottomViewPop;
import com.norlatro.zhcccus.AlumniCircle.base.EditTextDiaLog;
import com.norlatro.zhcccus.AlumniCircle.base.MyGridLayoutManager;
import com.norlatro.zhcccus.AlumniCircle.bean.DynmicBody;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.deleteCommentBody;
import com.norlatro.zhcccus.AlumniCircle.bean.deleteReplyBody;
import com.norlatro.zhcccus.AlumniCircle.bean.getDynmicBean;
import com.norlatro.zhcccus.AlumniCircle.bean.infoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.listBean;
import com.norlatro.zhcccus.AlumniCircle.bean.replyCommentBody;
import com.norlatro.zhcccus.AlumniCircle.bean.saveReplyBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;
import com.norlatro.zhcccus.AlumniCircle.followActivity;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.AlumniCircle.infoCenterActivity;
import com.norlatro.zhcccus.AlumniCircle.sendInfoActivity;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.dialog.WringDialog;
import com.norlatro.zhcccus.dialog.deleteDialog;
import com.norlatro.zhcccus.location.ActivityChattingGeo;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.util.richTextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows come in two view types, a header (UserInfoHolder) and posts (MyHolder), and both read the
 * shared date list by adapter position.
 */
public class alumniAdapter extends RecyclerView.Adapter {

    /**
     * View type that getItemViewType returns for the header row; every other row gets 0 and is
     * built as a MyHolder.
     */
    private final static int UserInfo = 1000;//用户信息头。


    /**
     * Backing list for every row. When a header is shown, index 0 is an empty placeholder bean, so
     * the header binding checks date.size() == 1 to detect that there are no posts. getDate hands
     * out this same list.
     */
    private List<alumniInfoBean> date = new ArrayList<>();
    /**
     * One pool shared by the nested comment lists of all post rows, so comment item views can be
     * reused from one post to the next.
     */
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Taken from the parent in onCreateViewHolder. That runs before any holder constructor, bind
     * or click, so every later use sees it already set.
     */
    private Context context;
    /**
     * When true, a row whose bean has not yet loaded its avatar shows the default icon and defers
     * its images. A "picture" payload loads them later.
     */
    private boolean scrolling;//滚动是为true

    /**
     * Compared with "infoCenterActivity" to decide whether a placeholder bean goes at index 0.
     * Also passed to intentDetils as the enterType.
     */
    private String from;
    /**
     * Post count shown in the header as 全部校友圈（num）. setDynamic sets it and deleteDynamic(int)
     * lowers it by one.
     */
    private int num = 0;//动态数
    /**
     * Profile being viewed. When it equals the logged-in user's id, the header also shows follow
     * and follower counts.
     */
    private String userId;//要查看的用户id
    private FragmentManager fragmentManager;//评论 对话框 fragmentManager

    /**
     * Any non-empty value makes position 0 render as the header. It is set only in
     * addUserInfoView.
     */
    private String UserInfoView;//需要显示的用户头
    /**
     * Header data. It is assigned together with UserInfoView, so it is non-null whenever a header
     * row is bound or clicked.
     */
    private infoBean bean;//用户信息


    /**
     * The viewPool is created here, so all rows share one pool for the adapter's whole life.
     */
    public alumniAdapter(String from, FragmentManager fragmentManager) {
        this.from = from;
        this.fragmentManager = fragmentManager;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    /**
     * A null list empties the adapter. Otherwise, for "infoCenterActivity", the placeholder is
     * inserted into the caller's own list before copying, so that list grows by one. Example: 10
     * posts give a date of size 11, with the posts at positions 1 to 10.
     */
    public void setDate(List<alumniInfoBean> list) {
        if (list == null) {
            date.clear();
            notifyDataSetChanged();
            return;
        }
        date.clear();
        if (from.equals("infoCenterActivity")) {
            list.add(0, new alumniInfoBean());
        }
        date.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends with a range insert and adds no placeholder, so this fits later pages. Example: date
     * holds 11 and list holds 5, so date becomes 16 and the insert is reported from index 11 with
     * count 5.
     */
    public void addDate(List<alumniInfoBean> list) {
        date.addAll(list);
        notifyItemRangeInserted(date.size() - list.size(), list.size());
    }


    public void clearData() {
        date.clear();
        notifyDataSetChanged();
    }

    /**
     * For the info center, only the placeholder is left. The header still renders and, because
     * date.size() is 1, it shows the no-data view.
     */
    public void setNoDate() {
        date.clear();
        if (from.equals("infoCenterActivity")) {
            date.add(new alumniInfoBean());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Any change made through it needs a matching notify call
     * from the caller.
     */
    public List<alumniInfoBean> getDate() {
        return date;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        LinearLayout item;
        CircleImageView headPortrait;       /*头像*/
        TextView nickName, XQ, time, deleteInfo, label, content, showAll, noShowAll, comment, favor;
        FrameLayout width;
        RecyclerView recyclerView;
        TextView location;//位置
        RecyclerView commentView;//评论
        commentAdapter adapter;
        LinearLayoutManager manager;


        TextView forwarder;//转发
        LinearLayout forwardLayout;
        TextView forwardContent;
        RecyclerView forwardPicture;


        private MyHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            item.setOnClickListener(this);

            headPortrait = itemView.findViewById(R.id.headPortrait);
            headPortrait.setOnClickListener(this);

            nickName = itemView.findViewById(R.id.nickName);
            XQ = itemView.findViewById(R.id.XQ);
            time = itemView.findViewById(R.id.time);

            deleteInfo = itemView.findViewById(R.id.deleteInfo);
            deleteInfo.setOnClickListener(this);

            label = itemView.findViewById(R.id.label);
            content = itemView.findViewById(R.id.content);
            content.setOnClickListener(this);
            content.setOnLongClickListener(this);


            showAll = itemView.findViewById(R.id.showAll);
            showAll.setOnClickListener(this);
            noShowAll = itemView.findViewById(R.id.noShowAll);
            noShowAll.setOnClickListener(this);

            comment = itemView.findViewById(R.id.comment);
            comment.setOnClickListener(this);
            favor = itemView.findViewById(R.id.favor);
            favor.setOnClickListener(this);
            width = itemView.findViewById(R.id.width);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setOnClickListener(this);
            // On finger-up over the image grid, the row's item click is performed, so tapping an
            // image also opens the post details. Returning false lets the grid's children still
            // receive the touch.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        item.performClick();
                    }
                    return false;
                }
            });
            location = itemView.findViewById(R.id.location);
            location.setOnClickListener(this);
            commentView = itemView.findViewById(R.id.comment_content);
            // With no item animator, initData redraws the comment list without animating every
            // change, and the list does not take focus in touch mode.
            commentView.setItemAnimator(null);
            commentView.setFocusableInTouchMode(false);//当前项失去焦点
            commentView.requestFocus();
            adapter = new commentAdapter();
            // Uses context, which is already set because holders are only made in
            // onCreateViewHolder after it is assigned. Horizontal scrolling is turned off for the
            // comment list.
            manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            manager.setInitialPrefetchItemCount(200);
            commentView.setLayoutManager(manager);
            commentView.setAdapter(adapter);
            // Tapping a comment entry written by the logged-in user offers to delete it. Tapping
            // anyone else's entry opens a reply dialog addressed to that entry.
            adapter.setOnClick(new commentAdapter.onClick() {
                @Override
                public void onClick(String commentId, String replyId, String type, String replyUserId, String replyUserName, int commentPosition) {
                    if (replyUserId.equals(LoginUtils.getUserId(context))) {
                        deleteReply(type, replyId, getAdapterPosition());
                    } else {
                        replyCommentBody body = new replyCommentBody();
                        body.setSpeakId(date.get(getAdapterPosition()).getSPEAK_ID());
                        body.setCommentId(commentId);
                        Log.e("cc", "onClick: " + type);
                        // The reply type is derived from the tapped entry: P-01 gives P-02, and
                        // both P-02 and P-03 give P-03. Any other type leaves the body's type
                        // unset.
                        if ("P-01".equals(type)) {
                            body.setType("P-02");
                        } else if ("P-02".equals(type)) {
                            body.setType("P-03");
                        } else if ("P-03".equals(type)) {
                            body.setType("P-03");
                        }
                        body.setReplyUser(LoginUtils.getUserId(context));
                        // The receive id is the tapped entry's id and the receive user is its
                        // author, so the reply attaches to that exact entry.
                        body.setReceiveId(replyId);
                        body.setReceiveUserId(replyUserId);
                        replyComment(body, replyUserName, getAdapterPosition());
                    }
                }

                @Override
                public void TextOnClick(String userId) {
                    Intent intent = new Intent(context, infoCenterActivity.class);
                    intent.putExtra("userId", userId);
                    context.startActivity(intent);
                }
            });

            forwarder = itemView.findViewById(R.id.forwarder);
            forwarder.setOnClickListener(this);

            forwardLayout = itemView.findViewById(R.id.forwardLayout);
            forwardLayout.setOnClickListener(this);
            forwardContent = itemView.findViewById(R.id.forwardContent);
            forwardPicture = itemView.findViewById(R.id.forwardPicture);
            // Same forwarding as the main grid, except that finger-up over the forwarded images
            // clicks forwardLayout and so opens the original post.
            forwardPicture.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        forwardLayout.performClick();
                    }
                    return false;
                }
            });
        }

        @Override
        public void onClick(View v) {
            try {
                if (lisenter == null) return;
                int position = getAdapterPosition();
                alumniInfoBean bean = date.get(position);
                if (!Utils.readNetworkState(context)) {
                    Utils.showShortToast(context, context.getString(R.string.netSet));
                    return;
                }
                switch (v.getId()) {
                    case R.id.item:
                    case R.id.content:
                    case R.id.recyclerView://跳转到详情
                        // The item, its text and its image grid all open the post details with its
                        // speak id and author.
                        lisenter.intentDetils(bean.getSPEAK_ID(), bean.getSPEAK_USER(), position, from);
                        break;
                    case R.id.headPortrait://点击头像，跳转到相应用户中心页面
                        lisenter.headIntent(bean.getSPEAK_USER());
                        break;
                    case R.id.favor://赞
                        // Passes the current PRAISE value along with the post and position so the
                        // listener can decide whether to like or unlike.
                        lisenter.zan(bean.getPRAISE(), bean.getSPEAK_ID(), bean.getSPEAK_USER(), position);
                        break;
                    case R.id.comment://评论
                        lisenter.openEditText(bean.getSPEAK_ID(), position);
                        break;
                    case R.id.deleteInfo:
                        // Asks for confirmation first. The speak id and the position captured at
                        // click time go to the listener only when the user confirms.
                        WringDialog dialog = new WringDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("text", context.getString(R.string.deleteAlumni));
                        dialog.setArguments(bundle);
                        dialog.show(fragmentManager, "dailog");
                        dialog.setSureOnClickeLisenter(new WringDialog.sureOnClickeLisenter() {
                            @Override
                            public void onClick() {
                                if (lisenter != null) {
                                    lisenter.deleteDynamic(bean.getSPEAK_ID(), position);
                                }
                            }
                        });
                        break;
                    case R.id.location://定位
                        // Empty coordinates stop with a toast. Non-numeric coordinates make
                        // Double.valueOf throw, and the outer catch only logs that.
                        if (TextUtils.isEmpty(bean.getLATITUDE()) || TextUtils.isEmpty(bean.getLONGITUDE())) {
                            Utils.showShortToast(context, "位置信息异常！");
                            return;
                        }
                        Intent intent = new Intent(context, ActivityChattingGeo.class);
                        intent.putExtra("latitude", Double.valueOf(bean.getLATITUDE()));
                        intent.putExtra("longitude", Double.valueOf(bean.getLONGITUDE()));
                        intent.putExtra("location", bean.getADDRESS());
                        context.startActivity(intent);
                        break;
                    case R.id.showAll://展示全部信息
                        // Expanding raises the line limit to 100. Collapsing goes back to 6, the
                        // same threshold onPreDraw uses to decide whether showAll appears.
                        content.setMaxLines(100);
                        showAll.setVisibility(View.GONE);
                        noShowAll.setVisibility(View.VISIBLE);
                        break;
                    case R.id.noShowAll://不展示全部信息
                        content.setMaxLines(6);
                        noShowAll.setVisibility(View.GONE);
                        showAll.setVisibility(View.VISIBLE);
                        break;
                    case R.id.forwarder://转发
                        // The whole bean is serialized into a Bundle under "sendBean" and passed
                        // as the "bundle" extra to the forwarding screen.
                        Intent sendIntent = new Intent(context, sendInfoActivity.class);
                        Bundle bundleSend = new Bundle();
                        bundleSend.putSerializable("sendBean", bean);
                        sendIntent.putExtra("bundle", bundleSend);
                        context.startActivity(sendIntent);

                        break;
                    case R.id.forwardLayout://转发内容布局
                        // Opens the original post, using ORIGINAL_SOURCE as its id and
                        // ORIGINAL_USERID as its author, not the forwarding post's own ids.
                        lisenter.intentDetils(bean.getORIGINAL_SOURCE(), bean.getORIGINAL_USERID(), position, from);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                logUtil.e( "alumniAdapter", e.getMessage());
            }
        }


        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.content) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", content.getText().toString());
                if (cm != null) {
                    cm.setPrimaryClip(clipData);
                }
                Log.e("cc", "onLongClick: " + content.getText().toString());
                Utils.showShortToast(context, "复制文本成功！");
            }

            return true;
        }
    }

    /**
     * type==0,关注
     * type==1，粉丝
     */
    public class UserInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout noData;//暂无数据图标

        LinearLayout Myself;//只有查看个人信息时才显示

        CircleImageView headPortrait;
        TextView nickName, sign, alumni_num, BJMC;
        TextView followNum, followMeNum, newlyAdded;//关注数，粉丝数新增粉丝数
        LinearLayout followLayout, followMeLayout;


        private UserInfoHolder(View itemView) {
            super(itemView);
            noData = itemView.findViewById(R.id.noData);
            Myself = itemView.findViewById(R.id.Myself);
            headPortrait = itemView.findViewById(R.id.headPortrait);
            nickName = itemView.findViewById(R.id.nickName);
            sign = itemView.findViewById(R.id.sign);
            alumni_num = itemView.findViewById(R.id.alumni_num);
            BJMC = itemView.findViewById(R.id.BJMC);
            followNum = itemView.findViewById(R.id.followNum);
            followMeNum = itemView.findViewById(R.id.followMeNum);
            newlyAdded = itemView.findViewById(R.id.newlyAdded);
            followLayout = itemView.findViewById(R.id.followLayout);
            followLayout.setOnClickListener(this);
            followMeLayout = itemView.findViewById(R.id.followMeLayout);
            followMeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, followActivity.class);
            // Only followLayout and followMeLayout register this listener, so one of the two cases
            // always sets the type.
            switch (v.getId()) {
                case R.id.followLayout:
                    intent.putExtra("type", 0);
                    break;
                case R.id.followMeLayout:
                    bean.setCountNoView(0);
                    newlyAdded.setText(String.valueOf(0));
                    newlyAdded.setVisibility(View.GONE);
                    intent.putExtra("type", 1);
                    break;
            }
            context.startActivity(intent);
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for the whole adapter. Holder constructors, binding and network callbacks all
        // depend on this assignment having happened.
        context = parent.getContext();

        if (viewType == UserInfo) {
            View view = LayoutInflater.from(context).inflate(R.layout.alumni_infocenter_head_view, parent, false);
            return new UserInfoHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.alumni_itemview_layout, parent, false);
            return new MyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        try {
            // Header row. The avatar, nickname and signature each call setUserInfo on the
            // listener, and those listeners are set again on every bind.
            if (holder instanceof UserInfoHolder) {
                UserInfoHolder alimniHolder = (UserInfoHolder) holder;
                GlideUtils.AlumniHead(alimniHolder.headPortrait, context, bean.getIcon());
                alimniHolder.headPortrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lisenter != null) {
                            lisenter.setUserInfo();
                        }
                    }
                });

                alimniHolder.nickName.setText(bean.getNickName());
                alimniHolder.nickName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lisenter != null) {
                            lisenter.setUserInfo();
                        }
                    }
                });

                if (TextUtils.isEmpty(bean.getOrganizationName())) {
                    alimniHolder.BJMC.setVisibility(View.GONE);
                } else {
                    alimniHolder.BJMC.setVisibility(View.VISIBLE);
                    alimniHolder.BJMC.setText(bean.getOrganizationName());
                }

                alimniHolder.sign.setText(bean.getSignature());
                alimniHolder.sign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lisenter != null) {
                            lisenter.setUserInfo();
                        }
                    }
                });

                // The counts section appears only when the logged-in user views their own profile.
                if (LoginUtils.getUserId(context).equals(userId)) {
                    alimniHolder.Myself.setVisibility(View.VISIBLE);
                    alimniHolder.followNum.setText(String.valueOf(bean.getCountMyConcern()));
                    alimniHolder.followMeNum.setText(String.valueOf(bean.getCountPayAttentionToMe()));

                    if (bean.getCountNoView() == 0) {
                        alimniHolder.newlyAdded.setVisibility(View.GONE);
                    } else {
                        alimniHolder.newlyAdded.setVisibility(View.VISIBLE);
                    }
                    // The badge reads, for example, " +3 " for three unseen followers. It is
                    // hidden when the count is 0.
                    String addNum = " +" + bean.getCountNoView() + " ";
                    alimniHolder.newlyAdded.setText(addNum);
                } else {
                    alimniHolder.Myself.setVisibility(View.GONE);
                }
                // Example: num 12 shows 全部校友圈（12）.
                String AlumniNumber = "全部校友圈（" + num + "）";
                alimniHolder.alumni_num.setText(AlumniNumber);

                // A size of 1 means date holds only the placeholder, so the no-data view is shown
                // under the header.
                if (date.size() == 1) {
                    alimniHolder.noData.setVisibility(View.VISIBLE);
                } else {
                    alimniHolder.noData.setVisibility(View.GONE);
                }

            } else if (holder instanceof MyHolder) {
                // Post row. Every view's visibility is set on each bind, because a recycled holder
                // may still show another post's state.
                alumniInfoBean bean = date.get(position);
                final MyHolder myHolder = (MyHolder) holder;
                myHolder.nickName.setText(bean.getSPEAK_NICKNAME());// 昵称
                // 头像
                if (!bean.isHeadIcon() && scrolling) {
                    myHolder.headPortrait.setImageResource(R.mipmap.default_icon);
                } else {
                    bean.setHeadIcon(true);
                    GlideUtils.AlumniHead(myHolder.headPortrait, context, bean.getSPEAK_ICON());
                }
                // 时间
                myHolder.time.setText(Utils.getTimeFormatText(Integer.valueOf((int) (bean.getCREATE_TIMESTAMP() / 1000L))));
                if (TextUtils.isEmpty(bean.getXQMC())) {
                    myHolder.XQ.setVisibility(View.GONE);
                } else {
                    myHolder.XQ.setVisibility(View.VISIBLE);
                    myHolder.XQ.setText(bean.getXQMC());
                }

                // The delete button appears only when DEL equals D-01.
                if ("D-01".equals(bean.getDEL())) {
                    myHolder.deleteInfo.setVisibility(View.VISIBLE);
                } else {
                    myHolder.deleteInfo.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(bean.getTYPE_NAME())) {
                    myHolder.label.setVisibility(View.GONE);
                } else {
                    myHolder.label.setVisibility(View.VISIBLE);
                    myHolder.label.setText(bean.getTYPE_NAME());
                }


                //正文内容
                myHolder.showAll.setVisibility(View.GONE);
                myHolder.noShowAll.setVisibility(View.GONE);

                // An empty SPEAK_SOURCE marks the post's own content. Otherwise it is a forward:
                // SPEAK_REASON is the forwarder's text and SPEAK_CONTENT goes into the forward
                // box.
                if (TextUtils.isEmpty(bean.getSPEAK_SOURCE())) {//源数据为空，即为未转载内容，则显示原内容
                    //隐藏转载布局
                    myHolder.forwardLayout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(bean.getSPEAK_CONTENT())) {
                        myHolder.content.setVisibility(View.GONE);
                    } else {
                        myHolder.content.setVisibility(View.VISIBLE);
                        myHolder.content.setText(bean.getSPEAK_CONTENT());
                    }

                    //图片列表
                    if (bean.getSPEAK_ACCESSORY() != null && bean.getSPEAK_ACCESSORY().size() > 0) {
                        final MyGridLayoutManager gridLayoutManager;
                        // More than one image gives a 3-column grid, and a single image gets the
                        // full width. Example: 4 images make 3 columns over two rows.
                        if (bean.getSPEAK_ACCESSORY().size() > 1) {
                            gridLayoutManager = new MyGridLayoutManager(context, 3);
                        } else {
                            gridLayoutManager = new MyGridLayoutManager(context, 1);
                        }
                        gridLayoutManager.setScrollEnabled(false);
                        gridLayoutManager.setInitialPrefetchItemCount(9);
                        myHolder.recyclerView.setVisibility(View.VISIBLE);
                        myHolder.recyclerView.setLayoutManager(gridLayoutManager);

                        // The adapter is built in post() so the width FrameLayout has been laid
                        // out, and its width is what pictureAdapter receives for sizing.
                        myHolder.recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                pictureAdapter adapter = new pictureAdapter(bean.getSPEAK_ACCESSORY(), myHolder.width.getWidth(), context);
                                // The image gate reads the avatar flag. While scrolling and not
                                // yet loaded, images are deferred. Otherwise the image flag is set
                                // and they load at once.
                                if (!bean.isHeadIcon() && scrolling) {
                                    adapter.loadPicture(false);
                                } else {
                                    bean.setSpeackIcon(true);
                                    adapter.loadPicture(true);
                                }
                                myHolder.recyclerView.setItemAnimator(null);
                                myHolder.recyclerView.setHasFixedSize(true);
                                myHolder.recyclerView.setAdapter(adapter);
                            }
                        });


                    } else {
                        /*普通类型需要在image==null时，将标记置为true*/
                        bean.setSpeackIcon(true);
                        myHolder.recyclerView.setVisibility(View.GONE);
                        myHolder.recyclerView.setAdapter(null);
                    }
                } else {//转载
                    //隐藏图片列表
                    myHolder.recyclerView.setVisibility(View.GONE);
                    myHolder.recyclerView.setAdapter(null);
                    //显示转发内容布局，更新原内容布局
                    //判断原内容布局是否有内容
                    if (TextUtils.isEmpty(bean.getSPEAK_REASON())) {//为空
                        myHolder.content.setVisibility(View.GONE);
                    } else {//更新原内容布局中的数据
                        myHolder.content.setVisibility(View.VISIBLE);
                        // The forwarder's text goes through richTextUtil.setTextHighLight before
                        // display.
                        SpannableString text = richTextUtil.setTextHighLight(bean.getSPEAK_REASON());
                        myHolder.content.setText(text);
                    }
                    myHolder.forwardLayout.setVisibility(View.VISIBLE);
                    myHolder.forwardContent.setVisibility(View.VISIBLE);
                    // The original author's nickname is made bold black, followed by a colon and
                    // the original content, and the string is then parsed as HTML.
                    String content = "<strong><font color=#000000>" + bean.getOTHERSNICK_NAME() + "：</font></strong>" + bean.getSPEAK_CONTENT();
                    myHolder.forwardContent.setText(Html.fromHtml(content));


                    //图片
                    if (bean.getSPEAK_ACCESSORY() != null && bean.getSPEAK_ACCESSORY().size() > 0) {
                        myHolder.forwardPicture.setVisibility(View.VISIBLE);
                        final MyGridLayoutManager gridLayoutManager;
                        if (bean.getSPEAK_ACCESSORY().size() > 1) {
                            gridLayoutManager = new MyGridLayoutManager(context, 3);
                        } else {
                            gridLayoutManager = new MyGridLayoutManager(context, 1);
                        }
                        gridLayoutManager.setScrollEnabled(false);
                        // Forwarded images are sized by forwardPicture's own width, read in post()
                        // after layout.
                        gridLayoutManager.setInitialPrefetchItemCount(3);
                        myHolder.forwardPicture.setLayoutManager(gridLayoutManager);
                        myHolder.forwardPicture.post(new Runnable() {
                            @Override
                            public void run() {
                                forwardPictureAdapter adapter = new forwardPictureAdapter(bean.getSPEAK_ACCESSORY(), myHolder.forwardPicture.getWidth(), context);
                                myHolder.forwardPicture.setItemAnimator(null);
                                myHolder.forwardPicture.setHasFixedSize(true);
                                myHolder.forwardPicture.setAdapter(adapter);
                            }
                        });
                    } else {
                        /*普通类型需要在image==null时，将标记置为true*/
                        bean.setSpeackIcon(true);
                        myHolder.forwardPicture.setVisibility(View.GONE);
                        myHolder.forwardPicture.setAdapter(null);
                    }
                }


                // Runs once after layout. More than 6 lines shows showAll; otherwise showAll stays
                // hidden and ellipsizing is removed. The listener removes itself, and returning
                // false skips this frame so the next draw shows the corrected views.
                myHolder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (myHolder.content.getLineCount() <= 6) {
                            myHolder.showAll.setVisibility(View.GONE);
                            myHolder.content.setEllipsize(null);
                        } else {
                            myHolder.showAll.setVisibility(View.VISIBLE);
                        }
                        myHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });

                //赞
                if (bean.getPRAISE() != null && bean.getPRAISE().equals("S-01")) {
                    myHolder.favor.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.alumni_zan), null, null, null);
                } else {
                    myHolder.favor.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.alumni_unzan), null, null, null);
                }
                myHolder.favor.setText(String.valueOf(bean.getSPEAK_PRAISE_NUM()));
                myHolder.forwarder.setText(String.valueOf(bean.getFORWARD_NUM()));
                //位置
                if (TextUtils.isEmpty(bean.getADDRESS())) {
                    myHolder.location.setVisibility(View.GONE);
                } else {
                    myHolder.location.setVisibility(View.VISIBLE);
                    myHolder.location.setText(bean.getADDRESS());
                }
                //评论
                myHolder.comment.setText(String.valueOf(bean.getCOMMENT_NUM()));
                //评论列表
                if (bean.getCOMMENT_LIST() != null && bean.getCOMMENT_LIST().size() > 0) {
                    myHolder.commentView.setVisibility(View.VISIBLE);
                    myHolder.commentView.setRecycledViewPool(viewPool);
                    myHolder.adapter.initData(bean.getCOMMENT_LIST());
                } else {
                    myHolder.commentView.setVisibility(View.GONE);
                    myHolder.adapter.clear();
                }
            }
        } catch (Exception e) {
            Log.e("cc", "onBindViewHolder: 适配器异常了！ e " + e.getMessage());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position, @NonNull final List payloads) {
        try {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                // "zan" rebinds only the like icon and count, leaving images and text untouched.
                if (payloads.get(0).equals("zan")) {
                    alumniInfoBean bean = date.get(position);
                    MyHolder myHolder = (MyHolder) holder;
                    if (bean.getPRAISE() != null && bean.getPRAISE().equals("S-01")) {
                        myHolder.favor.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.alumni_zan), null, null, null);
                    } else {
                        myHolder.favor.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.alumni_unzan), null, null, null);
                    }
                    myHolder.favor.setText(String.valueOf(bean.getSPEAK_PRAISE_NUM()));
                } else if (payloads.get(0).equals("reply")) {
                    alumniInfoBean bean = date.get(position);
                    MyHolder myHolder = (MyHolder) holder;
                    myHolder.comment.setText(String.valueOf(bean.getCOMMENT_NUM()));
                    //评论列表
                    if (bean.getCOMMENT_LIST() != null && bean.getCOMMENT_LIST().size() > 0) {
                        myHolder.commentView.setVisibility(View.VISIBLE);
                        myHolder.adapter.initData(bean.getCOMMENT_LIST());
                    } else {
                        myHolder.commentView.setVisibility(View.GONE);
                    }
                } else if (payloads.get(0).equals("replyAndZan")) {
                    alumniInfoBean bean = date.get(position);
                    MyHolder myHolder = (MyHolder) holder;
                    if (bean.getPRAISE() != null && bean.getPRAISE().equals("S-01")) {
                        myHolder.favor.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.alumni_zan), null, null, null);
                    } else {
                        myHolder.favor.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.alumni_unzan), null, null, null);
                    }
                    myHolder.favor.setText(String.valueOf(bean.getSPEAK_PRAISE_NUM()));
                    myHolder.comment.setText(String.valueOf(bean.getCOMMENT_NUM()));
                    //评论列表
                    if (bean.getCOMMENT_LIST() != null && bean.getCOMMENT_LIST().size() > 0) {
                        myHolder.commentView.setVisibility(View.VISIBLE);
                        myHolder.adapter.initData(bean.getCOMMENT_LIST());
                    } else {
                        myHolder.commentView.setVisibility(View.GONE);
                        myHolder.adapter.clear();
                    }
                } else if (payloads.get(0).equals("picture")) {
                    // Completes the loads deferred while scrolling. Each flag is checked and then
                    // set, so the avatar and the images are each loaded only once per bean.
                    if (holder instanceof MyHolder) {
                        alumniInfoBean bean = date.get(position);
                        final MyHolder myHolder = (MyHolder) holder;
                        if (!bean.isHeadIcon()) {
                            bean.setHeadIcon(true);
                            GlideUtils.AlumniHead(myHolder.headPortrait, context, bean.getSPEAK_ICON());
                        }
                        if (!bean.isSpeackIcon()) {
                            bean.setSpeackIcon(true);
                            pictureAdapter adapter = new pictureAdapter(bean.getSPEAK_ACCESSORY(), myHolder.width.getWidth(), context);
                            bean.setSpeackIcon(true);
                            adapter.loadPicture(true);
                            myHolder.recyclerView.setAdapter(adapter);
                        }
                    }
                }
            }
        } catch (Exception E) {
            logUtil.e("alumniAdapter", "异常！" + E.getMessage());
        }
    }

    @Override
    public void onViewRecycled(@NonNull final RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            final ImageView head = myHolder.headPortrait;
            if (head != null) {
                Glide.with(context).clear(head);
            }


        }

    }


    /**
     * A ZanNum of 0 adds one to the count, and any other value subtracts one. Example: count 5
     * with ZanNum 0 becomes 6, and the row is then rebound with "zan".
     */
    public void setIsZan(final int position, String isZan, int ZanNum) {
        date.get(position).setPRAISE(isZan);
        if (ZanNum == 0) {
            date.get(position).setSPEAK_PRAISE_NUM(date.get(position).getSPEAK_PRAISE_NUM() + 1);
        } else {
            date.get(position).setSPEAK_PRAISE_NUM(date.get(position).getSPEAK_PRAISE_NUM() - 1);
        }
        notifyItemChanged(position, "zan");
    }


    //回复
    private void newReply(int postion, saveReplyBean newReplyBean) {
        alumniInfoBean bean = date.get(postion);
        bean.setCOMMENT_NUM(bean.getCOMMENT_NUM() + 1);
        List<listBean> list;
        if (bean.getCOMMENT_LIST() != null) {
            list = bean.getCOMMENT_LIST();
        } else {
            list = new ArrayList<>();
        }
        listBean newBean = new listBean();
        newBean.setTYPE(newReplyBean.getTYPE());
        newBean.setUSER_ID(LoginUtils.getUserId(context));
        newBean.setNICK_NAME(newReplyBean.getNICK_NAME());
        newBean.setRECEIVE_USER_NAME(newReplyBean.getRECEIVE_USER_NAME());
        newBean.setRECEIVE_USER_ID(newReplyBean.getRECEIVE_USER_ID());
        newBean.setCONTENT(newReplyBean.getCONTENT());
        newBean.setRECEIVE_ID(newReplyBean.getRECEIVE_ID());
        newBean.setID(newReplyBean.getID());

        list.add(newBean);
        notifyItemChanged(postion, "reply");
    }

    //新增评论
    public void newCommentId(int postion, String CommentId, String myName, String replyUserId, String replyUserName, String content) {
        alumniInfoBean bean = date.get(postion);
        bean.setCOMMENT_NUM(bean.getCOMMENT_NUM() + 1);
        List<listBean> list;
        if (bean.getCOMMENT_LIST() != null) {
            list = bean.getCOMMENT_LIST();
        } else {
            list = new ArrayList<>();
        }
        listBean newBean = new listBean();
        newBean.setTYPE("P-01");
        newBean.setUSER_ID(LoginUtils.getUserId(context));
        newBean.setNICK_NAME(myName);
        newBean.setRECEIVE_USER_NAME(replyUserName);
        newBean.setRECEIVE_USER_ID(replyUserId);
        newBean.setCONTENT(content);
        newBean.setCOMMENT_ID(CommentId);
        newBean.setID(CommentId);

        list.add(newBean);
        date.get(postion).setCOMMENT_LIST(list);
        notifyItemChanged(postion, "reply");
    }

    /**
     * Decrements the header count and refreshes position 0 before removing the row. Example: num 8
     * becomes 7.
     */
    public void deleteDynamic(int position) {
        num--;
        notifyItemChanged(0);
        date.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 删除动态
     */
    public void deleteDynamic(List<alumniInfoBean> deleteList) {
        try {
            List<Integer> posiotinList = new ArrayList<>();
            for (alumniInfoBean bean : deleteList) {
                for (int i = 0; i < date.size(); i++) {
                    if (bean.getSPEAK_ID().equals(date.get(i).getSPEAK_ID())) {
                        posiotinList.add(i);
                    }
                }
            }
            //从后往前删除，避免前面的删除使后面的下标错位
            Collections.sort(posiotinList);
            for (int j = posiotinList.size() - 1; j >= 0; j--) {
                int index = posiotinList.get(j);
                date.remove(index);
                notifyItemRemoved(index);
            }
        } catch (Exception e) {
            Log.e("cc", "deleteDynamic: 删除动态异常！" + e.getMessage());
        }
    }

    /**
     * 刷新动态
     */
    public void RefishDynamic(List<alumniInfoBean> deleteList) {
        try {
            List<Integer> posiotinList = new ArrayList<>();
            for (alumniInfoBean bean : deleteList) {
                for (int i = 0; i < date.size(); i++) {
                    if (bean.getSPEAK_ID().equals(date.get(i).getSPEAK_ID())) {
                        posiotinList.add(i);
                        date.set(i, bean);
                    }
                }
            }
            for (Integer integer : posiotinList) {
                notifyItemChanged((int) integer, "replyAndZan");
            }
        } catch (Exception e) {
            Log.e("cc", "deleteDynamic: 刷新动态异常！" + e.getMessage());
        }
    }


    /**
     * Set by the host through setAdapterLisenter. While it is null, post-row clicks and header
     * taps do nothing.
     */
    private onAdapterLisenter lisenter;

    public interface onAdapterLisenter {
        //点赞或取消点赞
        void zan(String status, String id, String userId, int position);

        //打开键盘，评论
        void openEditText(String id, int position);

        //跳转详情
        void intentDetils(String id, String userId, int position, String enterType);

        //点击头像跳转
        void headIntent(String id);

        /**
         * Called only after the delete confirmation dialog is accepted, with the post's speak id
         * and its position at click time.
         */
        void deleteDynamic(String speakId, int position);

        /**
         * Fired by taps on the header's avatar, nickname or signature.
         */
        void setUserInfo();
    }

    public void setAdapterLisenter(onAdapterLisenter Lisenter) {
        this.lisenter = Lisenter;
    }

    /**
     * Turns position 0 into the header and triggers a full refresh. It relies on index 0 holding a
     * placeholder rather than a real post.
     */
    public void addUserInfoView(infoBean bean) {
        UserInfoView = "添加头";
        this.bean = bean;
        notifyDataSetChanged();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Refreshes only position 0, where the header shows this count.
     */
    public void setDynamic(int num) {
        this.num = num;
        notifyItemChanged(0);
    }

    /**
     * Only stores the flag, with no rebind. Deferred rows are filled in later by "picture"
     * payloads.
     */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    @Override
    public int getItemCount() {
        return date.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!TextUtils.isEmpty(UserInfoView) && position == 0) {
            return UserInfo;
        } else {
            return 0;
        }
    }


    /*回复评论*/
    private void replyComment(final replyCommentBody body, String str, final int position) {
        EditTextDiaLog diaLog = new EditTextDiaLog();
        Bundle bundle = new Bundle();
        bundle.putString("hint", "回复 " + str);
        diaLog.setArguments(bundle);
        diaLog.setOnClickLisenter(new EditTextDiaLog.OnClickLisenter() {
            @Override
            public void sendMessage(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    Utils.showShortToast(context, "回复不能为空！");
                    return;
                }
                body.setReplyContent(msg);
                AlumnihttpHelper.getInstance().reply(body).enqueue(new Callback<MyHttpResult<saveReplyBean>>() {
                    @Override
                    public void onResponse(Call<MyHttpResult<saveReplyBean>> call, Response<MyHttpResult<saveReplyBean>> response) {
                        if (response.body() != null) {
                            if (response.body().getStatus() == 1000) {
                                newReply(position, response.body().getResult());
                            } else {
                                Utils.showShortToast(context, response.body().getMsg());
                            }
                        } else {
                            Utils.showShortToast(context, "服务器异常！");
                        }
                    }

                    @Override
                    public void onFailure(Call<MyHttpResult<saveReplyBean>> call, Throwable t) {
                        // Network failures are handed to RetrofitNetUtils.isNet with the context.
                        RetrofitNetUtils.isNet(t, context);
                    }
                });
            }

            @Override
            public void hight(ChatBottomViewPop bottomView) {

            }
        });
        diaLog.show(fragmentManager, "log");
    }

    /*确定删除*/
    private void deleteReply(final String type, final String dataId, final int AdapterPosition) {
        final deleteDialog delete = new deleteDialog();
        delete.show(fragmentManager, "delete");
        delete.setOnClickLisenter(new deleteDialog.OnClickLisenter() {
            @Override
            public void delete() {
                if ("P-01".equals(type)) {
                    deleteComment(dataId, AdapterPosition);
                } else {
                    deleteReplyList(dataId, AdapterPosition);
                }
                delete.dismiss();
            }
        });
    }

    /*删除一级评论*/
    private void deleteComment(String commentId, final int position) {
        // On status 1000, the post is refetched with getDynamic instead of removing the entry
        // locally, so the count and list come from the server.
        AlumnihttpHelper.getInstance().deleteComment(new deleteCommentBody(commentId, LoginUtils.getUserId(context))).enqueue(new Callback<MyHttpResult<zanBean>>() {
            @Override
            public void onResponse(Call<MyHttpResult<zanBean>> call, Response<MyHttpResult<zanBean>> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 1000) {
                        getDynamic(position);
                    } else {
                        Utils.showShortToast(context, response.body().getMsg());
                    }
                } else {
                    Utils.showShortToast(context, "服务器异常！");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<zanBean>> call, Throwable t) {
                RetrofitNetUtils.isNet(t, context);
            }
        });
    }

    /*删除子评论*/
    private void deleteReplyList(String replyId, final int adapterPosition) {
        // Same flow as deleteComment, but for non-P-01 entries through the deleteReply call.
        AlumnihttpHelper.getInstance().deleteReply(new deleteReplyBody(replyId, LoginUtils.getUserId(context))).enqueue(new Callback<MyHttpResult<zanBean>>() {
            @Override
            public void onResponse(Call<MyHttpResult<zanBean>> call, Response<MyHttpResult<zanBean>> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 1000) {
                        getDynamic(adapterPosition);
                    } else {
                        Utils.showShortToast(context, response.body().getMsg());
                    }
                } else {
                    Utils.showShortToast(context, "服务器异常！");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<zanBean>> call, Throwable t) {
                RetrofitNetUtils.isNet(t, context);
            }
        });
    }

    /*重新获取指定位置的动态并刷新*/
    public void setPostionItem(int postionItem) {
        getDynamic(postionItem);
    }

    private void getDynamic(final int position) {
        // Fetches a single post by its SPEAK_ID and the logged-in user. On status 1000, only the
        // comment list, comment count, PRAISE and like count are copied into the existing bean,
        // followed by a "replyAndZan" rebind. Other statuses and a null body change nothing and
        // show no message.
        AlumnihttpHelper.getInstance().getDynmicOne(new DynmicBody(date.get(position).getSPEAK_ID(), LoginUtils.getUserId(context))).enqueue(new Callback<MyHttpResult<getDynmicBean>>() {
            @Override
            public void onResponse(Call<MyHttpResult<getDynmicBean>> call, Response<MyHttpResult<getDynmicBean>> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 1000) {
                        date.get(position).setCOMMENT_LIST(response.body().getResult().getCOMMENT_LIST());
                        date.get(position).setCOMMENT_NUM(response.body().getResult().getCOMMENT_NUM());
                        date.get(position).setPRAISE(response.body().getResult().getPRAISE());
                        date.get(position).setSPEAK_PRAISE_NUM(response.body().getResult().getSPEAK_PRAISE_NUM());
                        notifyItemChanged(position, "replyAndZan");
                    }
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<getDynmicBean>> call, Throwable t) {
                RetrofitNetUtils.isNet(t, context);
            }
        });
    }
}
