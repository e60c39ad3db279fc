package com.norlatro.zhcccus.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.publicnNumberBean.ContentBean;
import com.norlatro.zhcccus.db.InternationalizationHelper;
import com.norlatro.zhcccus.search.stu.SearchActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.HtmlUtils;
import com.norlatro.zhcccus.util.StringUtils;
import com.norlatro.zhcccus.util.TimeUtils;
import com.norlatro.zhcccus.util.Uiutils;
import com.norlatro.zhcccus.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Row 0 is always a header; row n shows mFriendList.get(n - 1). Every position-to-index conversion
 * subtracts 1, so a list of 3 friends gives 4 rows.
 */
public class messageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Friend> mFriendList = new ArrayList<>();
    private itemOnClickLisenter lisenter;
    private Context context;
    private String state = "(在线)";
    /**
     * Read once when the adapter is built; a later nickname change is not seen by the mention
     * check.
     */
    private String mLoginUserName = MyApplication.getInstance().mLoginUser.getNickName();
    private Friend friend;

    public void setData(List<Friend> mFriendList) {
        // Keeps the caller's list reference, not a copy; later outside changes show only after a
        // notify.
        this.mFriendList = mFriendList;
        notifyDataSetChanged();
    }


    /**
     * position is an adapter row, so row 1 removes friend index 0.
     */
    public void deleteMessage(int position) {
        mFriendList.remove(position - 1);
        notifyItemRemoved(position);
    }

    /**
     * Adapter row, not list index: row 0 is the header and has no friend.
     */
    public Friend getFriendItem(int position) {
        return mFriendList.get(position - 1);
    }

    public void setHeadstate(String state) {
        this.state = state;
        // Payload "head" makes the partial bind refresh only the status text instead of rebinding
        // the header.
        notifyItemChanged(0, "head");
    }

    public String getState() {
        return state;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // 100 is the header type from getItemViewType; types 0 and 1 both use the message layout.
        if (viewType == 100) {
            View view = LayoutInflater.from(context).inflate(R.layout.main_message_head_layout, parent, false);
            return new headHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.row_nearly_message, parent, false);
            return new messageHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full rebind through the two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is examined; merged payloads beyond it are ignored.
            if (payloads.get(0).equals("head")) {
                try {
                    headHolder headHolder = (com.norlatro.zhcccus.fragment.message.messageAdapter.headHolder) holder;
                    headHolder.state.setText(state);
                } catch (Exception e) {
                    Log.e("cc", "onBindViewHolder: 刷新头部异常");
                }
            } else if (payloads.get(0).equals("0")) {//刷新未读条数为0的情况
                if (holder instanceof messageHolder) {
                    messageHolder mHolderer = (messageHolder) holder;
                    // Also clears the stored count so a later full bind does not bring the badge
                    // back.
                    mFriendList.get(position - 1).setUnReadNum(0);
                    mHolderer.num_tv.setText(0 + "");
                    mHolderer.num_tv.setVisibility(View.GONE);
                }
            } else if (payloads.get(0).equals("content")) {
                //刷新最后一条会话
                if (holder instanceof messageHolder) {
                    messageHolder mHolderer = (messageHolder) holder;
                    CharSequence content;
                    // 获取聊天内容
                    if (friend != null) {
                        com.norlatro.zhcccus.bean.Friend nearly = friend;
                        mFriendList.set(position - 1, friend);
                        // 设置时间
                        mHolderer.time_tv.setText(TimeUtils.getFriendlyTimeDesc(context, nearly.getTimeSend()));
                        // 设置内容
                        if (nearly.getType() == 1) {
                            content = HtmlUtils.transform200SpanString(StringUtils.replaceSpecialChar(nearly.getContent()).replaceAll("\n", "\r\n"), true);
                            Log.e("adszxczc", "typetext: " + content);
                            // "&8824" in content marks a draft; it is stripped and the draft tip
                            // is shown. Draft wins over mention tips.
                            if (content.toString().contains("&8824")) {
                                content = content.toString().replaceFirst("&8824", "");
                                mHolderer.item_message_tip.setVisibility(View.VISIBLE);
                                mHolderer.item_message_tip.setText(InternationalizationHelper.getString("JX_Draft"));
                            } else if (content.toString().contains("@全体成员")) {
                                content = content.toString().replaceFirst("@全体成员", "");
                                mHolderer.item_message_tip.setVisibility(View.VISIBLE);
                                mHolderer.item_message_tip.setText("[@全体成员]");
                            } else if (content.toString().contains("@" + mLoginUserName)) {
                                content = content.toString().replaceFirst("@" + mLoginUserName, "");
                                mHolderer.item_message_tip.setVisibility(View.VISIBLE);
                                mHolderer.item_message_tip.setText("[有人@我]");
                            }
                        } else {
                            content = (String) nearly.getContent();
                            Log.e("adszxczc", "else: " + content);

                            // 草稿标记
                            if (content != null && content.toString().contains("&8824")) {
                                content = content.toString().replaceFirst("&8824", "");
                                mHolderer.item_message_tip.setVisibility(View.VISIBLE);
                                mHolderer.item_message_tip.setText(InternationalizationHelper.getString("JX_Draft"));
                            }
                        }
                        if (content == null || TextUtils.isEmpty(content.toString())) {
                            mHolderer.content_tv.setText("");
                        } else if (content.equals("type=%=2,21q%$wa1&2o")) {
                            mHolderer.content_tv.setText("");
                        } else if (Utils.isJson(content + "")) { //过滤分享格式文本过滤
                            try {
                                ContentBean contentBean = new Gson().fromJson(content + "", ContentBean.class);
                                mHolderer.content_tv.setText(contentBean.getTitle());
                            } catch (Exception e) {
                                mHolderer.content_tv.setText(Utils.getContent((String) content));
                            }
                        } else {
                            mHolderer.content_tv.setText(Utils.getContent((String) content));
                        }
                    }
                }
            }
        }
    }

    /**
     * Stages the replacement friend for the next "content" payload update.
     */
    public void setmFriendPositon(Friend mFriendPositon) {
        this.friend = mFriendPositon;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Exceptions are logged and swallowed, so a bad row stays partly bound instead of crashing
        // the list.
        try {
            if (holder instanceof messageHolder) {
                messageHolder mHolderer = (messageHolder) holder;
                Friend nearly = mFriendList.get(position - 1);
                // 初始化头像
                if (nearly.getRoomFlag() == 0) {
                    // 消息包括了单聊
                    if (nearly.getUserId().equals(Friend.ID_SYSTEM_MESSAGE)) {
                        Glide.with(context).load(R.drawable.im_notice).into(mHolderer.avatars);
                    } else if (nearly.getUserId().equals(Friend.ID_NEW_FRIEND_MESSAGE)) {
                        Glide.with(context).load(R.drawable.im_new_friends).into(mHolderer.avatars);
                    } else {
                        GlideUtils.loadUserImIcon(mHolderer.avatars, context, nearly.getUserId());
                    }
                } else {
                    // 消息包括了群聊
                    if (nearly.getRoomId() != null) {
                        GlideUtils.loadMucHead(mHolderer.avatars, context, GlideUtils.getMucIcon(nearly.getUserId(), "t"));
                    }
                }

                // 设置昵称
                if (nearly.getRemarkName() != null) {
                    // Remark name takes precedence over nick name; the "新的朋友" entry is relabelled
                    // either way.
                    if (nearly.getRemarkName().equals("新的朋友")) {
                        mHolderer.nick_name_tv.setText("好友通知");
                    } else {
                        mHolderer.nick_name_tv.setText(nearly.getRemarkName() != null
                                ? nearly.getRemarkName()
                                : nearly.getNickName());
                    }
                } else if (nearly.getNickName() != null) {
                    if (nearly.getNickName().equals("新的朋友")) {
                        mHolderer.nick_name_tv.setText("好友通知");
                    } else {
                        mHolderer.nick_name_tv.setText(nearly.getRemarkName() != null
                                ? nearly.getRemarkName()
                                : nearly.getNickName());
                    }
                }
                // 设置时间
                mHolderer.time_tv.setText(TimeUtils.getFriendlyTimeDesc(context, nearly.getTimeSend()));

                // Reset first because holders are recycled; the branches below show the tip only
                // when needed.
                mHolderer.item_message_tip.setVisibility(View.GONE);

                CharSequence content;
                // 获取聊天内容
                if (nearly.getType() == 1) {
                    content = HtmlUtils.transform200SpanString(StringUtils.replaceSpecialChar(nearly.getContent()).replaceAll("\n", "\r\n"), true);
                    Log.e("adszxczc", "typetext: " + content);
                    if (content.toString().contains("&8824")) {
                        content = content.toString().replaceFirst("&8824", "");
                        mHolderer.item_message_tip.setVisibility(View.VISIBLE);
                        mHolderer.item_message_tip.setText(InternationalizationHelper.getString("JX_Draft"));
                    } else if (content.toString().contains("@全体成员")) {
                        content = content.toString().replaceFirst("@全体成员", "");
                        mHolderer.item_message_tip.setVisibility(View.VISIBLE);
                        mHolderer.item_message_tip.setText("[@全体成员]");
                    } else if (content.toString().contains("@" + mLoginUserName)) {
                        content = content.toString().replaceFirst("@" + mLoginUserName, "");
                        mHolderer.item_message_tip.setVisibility(View.VISIBLE);
                        mHolderer.item_message_tip.setText("[有人@我]");
                    }
                } else {
                    content = (String) nearly.getContent();
                    Log.e("adszxczc", "else: " + content);

                    // 草稿标记
                    if (content != null && content.toString().contains("&8824")) {
                        content = content.toString().replaceFirst("&8824", "");
                        mHolderer.item_message_tip.setVisibility(View.VISIBLE);
                        mHolderer.item_message_tip.setText(InternationalizationHelper.getString("JX_Draft"));
                    }
                }
                if (content == null || TextUtils.isEmpty(content.toString())) {
                    mHolderer.content_tv.setText("");
                } else if (content.equals("type=%=2,21q%$wa1&2o")) {
                    mHolderer.content_tv.setText("");
                } else if (Utils.isJson(content + "")) { //过滤分享格式文本过滤
                    try {
                        ContentBean contentBean = new Gson().fromJson(content + "", ContentBean.class);
                        mHolderer.content_tv.setText(contentBean.getTitle());
                    } catch (Exception e) {
                        mHolderer.content_tv.setText(Utils.getContent((String) content));
                    }
                } else {
                    mHolderer.content_tv.setText(Utils.getContent((String) content));
                }
                // 设置消息免打扰
                if (nearly.getInterruption() == 1) {
                    mHolderer.un_interruption.setVisibility(View.VISIBLE);
                    if (nearly.getUnReadNum() == 0) {
                        mHolderer.num_tv.setVisibility(View.GONE);
                        mHolderer.num_tv.setText("");
                    } else {
                        mHolderer.num_tv.setVisibility(View.VISIBLE);
                        mHolderer.num_tv.setText("");
                    }
                } else {
                    mHolderer.un_interruption.setVisibility(View.GONE);
                    // 设置数字消息
                    if (nearly.getUserId().equals(Friend.ID_NEW_FRIEND_MESSAGE)) {
                        if (nearly.getUnReadNum() == 0) {
                            mHolderer.num_tv.setVisibility(View.GONE);
                            mHolderer.num_tv.setText("");
                        } else {
                            mHolderer.num_tv.setVisibility(View.VISIBLE);
                            mHolderer.num_tv.setText("");
                        }
                    } else {
                        // 设置数字
                        Uiutils.updateNum(mHolderer.num_tv, nearly.getUnReadNum());
                    }
                }

                // Nonzero TopTime marks a pinned chat; getItemViewType uses the same test.
                if (nearly.getTopTime() == 0) {
                    mHolderer.is_top.setVisibility(View.GONE);
                } else {
                    mHolderer.is_top.setVisibility(View.VISIBLE);
                }
            } else {
                final headHolder hHolder = (headHolder) holder;
                hHolder.more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Assumes a listener was set; unlike row clicks, there is no null check,
                        // and the resulting exception is not caught here.
                        lisenter.moreChoose(hHolder.more_choose);
                    }
                });
                // Listeners are re-created on every header bind, which is harmless since each
                // replaces the last.
                hHolder.state.setText(state);

                hHolder.searchPesonal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SearchActivity.class);
                        intent.putExtra("whereFrom", "person");
                        context.startActivity(intent);
                    }
                });

            }
        } catch (Exception e) {
            Log.e("cc", "onBindViewHolder: "+e.getMessage() );
        }


    }

    @Override
    public int getItemCount() {
        // Plus one for the header, so an empty list still shows the header.
        return mFriendList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Types: 100 header, 0 normal chat, 1 pinned chat.
        if (position == 0) {
            return 100;
        } else if (mFriendList.get(position - 1).getTopTime() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setOnItemOnClickLisenter(itemOnClickLisenter lisenter) {
        this.lisenter = lisenter;
    }


    public interface itemOnClickLisenter {
        void onClick(Friend friend, int position);

        void moreChoose(View more_choose);
    }


    public class messageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView avatars;
        TextView num_tv;
        ImageView un_interruption;
        TextView nick_name_tv;
        TextView content_tv;
        TextView item_message_tip;
        TextView time_tv;
        ImageView is_top;
        RelativeLayout item_friend_warp;

        public messageHolder(View itemView) {
            super(itemView);
            avatars = (CircleImageView) itemView.findViewById(R.id.avatar_img);
            num_tv = (TextView) itemView.findViewById(R.id.num_tv);
            un_interruption = (ImageView) itemView.findViewById(R.id.un_interruption);
            nick_name_tv = (TextView) itemView.findViewById(R.id.nick_name_tv);
            content_tv = (TextView) itemView.findViewById(R.id.content_tv);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            item_message_tip = (TextView) itemView.findViewById(R.id.item_message_tip);
            is_top = (ImageView) itemView.findViewById(R.id.is_top);
            item_friend_warp = (RelativeLayout) itemView.findViewById(R.id.item_friend_warp);
            item_friend_warp.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (lisenter == null) {
                return;
            }
            // Passes the list index, not the adapter row, as position. A click during removal can
            // give getAdapterPosition() -1, making the index -2.
            lisenter.onClick(mFriendList.get(getAdapterPosition() - 1), getAdapterPosition() - 1);
        }
    }

    public class headHolder extends RecyclerView.ViewHolder {
        ImageView more_choose;
        LinearLayout searchPesonal;
        TextView state;

        public headHolder(View itemView) {
            super(itemView);
            more_choose = (ImageView) itemView.findViewById(R.id.more_choose);
            searchPesonal = (LinearLayout) itemView.findViewById(R.id.searchPesonal);
            state = (TextView) itemView.findViewById(R.id.state);
        }
    }


}
