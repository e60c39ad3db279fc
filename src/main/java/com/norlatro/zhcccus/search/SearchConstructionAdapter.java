/*
 * Shows search results of Friend entries in a RecyclerView, one item_search_conversion row each.
 * onBindViewHolder fills the name, icon, last message and time, treating private friends (roomFlag
 * 0) apart from groups. A tap on the row's llItemContact opens ChatActivity with the whole Friend,
 * or MucChatActivity with its id and nickname. updateListView swaps in a new result list and
 * redraws every row, and unsubscribe ends the CompositeSubscription created with the adapter.
 */
package com.norlatro.zhcccus.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.ui.message.ChatActivity;
import com.norlatro.zhcccus.ui.message.MucChatActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.DateUtils;
import com.norlatro.zhcccus.util.GlideUtils;

import java.io.Serializable;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class SearchConstructionAdapter extends RecyclerView.Adapter<SearchConstructionAdapter.ViewHolder> {

    private static final String TAG = "SearchAdapter";
    private Context mContext;
    private List<Friend> mData;
    private LayoutInflater mInflate;
    private CompositeSubscription compositeSubscription;

    public SearchConstructionAdapter(Context context, List<Friend> objects) {
        mContext = context;
        mData = objects;
        mInflate = LayoutInflater.from(context);
        compositeSubscription = new CompositeSubscription();


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        ViewHolder viewHolder = new ViewHolder(mInflate.inflate(R.layout.item_search_conversion, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Rows whose user id is "10001" show no content; a recycled holder is cleared for them.
        if (mData != null && (!mData.get(position).getUserId().equals(Friend.ID_NEW_FRIEND_MESSAGE))) {
            //消息列表中好友类型
            if (mData.get(position).getRoomFlag() == 0) {
                holder.tvContactName.setText(mData.get(position).getNickName());
                GlideUtils.loadUserImIcon(holder.ivContactIcon, mContext, mData.get(position).getUserId());

                // Empty or null content clears the message text so a recycled holder does not keep
                // an earlier row's message; any exception while reading it is only logged.
                try {
                    if (!TextUtils.isEmpty(mData.get(position).getContent())) {
                        holder.tvLastMessage.setText(mData.get(position).getContent());
                    } else {
                        holder.tvLastMessage.setText("");
                    }
                } catch (Exception e) {
                    Log.d(TAG, "onBindViewHolder: " + e.toString());
                }

                // The listener reads mData at the captured position when tapped, so after the list
                // changes it depends on updateListView's notifyDataSetChanged having rebound the
                // rows.
                holder.llItemContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ChatActivity.class);
                        // The Friend is cast to Serializable to travel as the "friend" extra, so
                        // Friend must implement Serializable or the cast fails at tap time.
                        intent.putExtra("friend", (Serializable) mData.get(position));
                        mContext.startActivity(intent);
                    }
                });

            } else {

                holder.tvContactName.setText(mData.get(position).getNickName());
                //群类型
                holder.llItemContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, MucChatActivity.class);
                        intent.putExtra("userId", mData.get(position).getUserId());
                        intent.putExtra("nickName", mData.get(position).getNickName());
                        mContext.startActivity(intent);
                    }
                });

                // For groups, GlideUtils.getMucIcon turns the row's user id and the fixed domain
                // value below into the icon source.
                String mucIcon = mData.get(position).getUserId();
                String mucDomain = "t";

                Log.e(TAG, "getView: " + mucIcon);
                GlideUtils.loadMucHead(holder.ivContactIcon, mContext, GlideUtils.getMucIcon(mucIcon, mucDomain));

                if (!TextUtils.isEmpty(mData.get(position).getContent())) {
                    holder.tvLastMessage.setText(mData.get(position).getContent());
                } else {
                    // Groups with no content get a single space rather than an empty string,
                    // unlike the friend branch.
                    holder.tvLastMessage.setText(" ");
                }

            }

            try {
                // timeSend is turned into a string before DateUtils.times formats it. If
                // formatting throws, the time shows a single space and the error is logged.
                holder.tvLastTime.setText(DateUtils.times(mData.get(position).getTimeSend() + ""));
            } catch (Exception e) {
                holder.tvLastTime.setText(" ");
                Log.d(TAG, "onBindViewHolder: " + e.toString());
            }
        } else if (mData != null) {
            holder.tvContactName.setText("");
            holder.ivContactIcon.setImageDrawable(null);
            holder.tvLastMessage.setText("");
            holder.tvLastTime.setText("");
            holder.llItemContact.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Keeps the caller's list reference itself rather than a copy and redraws every row, so the
     * list stays shared with the adapter.
     */
    public void updateListView(List<Friend> list) {
        this.mData = list;
        notifyDataSetChanged();
    }



    /**
     * Row holder whose fields are filled by the matching ViewBinder when ButterKnife.bind runs in
     * the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        @Bind(R.id.iv_contact_icon)
        CircleImageView ivContactIcon;
        @Bind(R.id.tv_contact_name)
        TextView tvContactName;
        @Bind(R.id.tv_last_message)
        TextView tvLastMessage;
        @Bind(R.id.tv_last_time)
        TextView tvLastTime;
        @Bind(R.id.ll_item_contact)
        LinearLayout llItemContact;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder's own onClick is empty, so taps that open a chat come only from the
            // listener put on llItemContact during binding.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


        }
    }

    /**
     * Ends every subscription held by compositeSubscription; with RxJava's CompositeSubscription,
     * any subscription added afterwards is unsubscribed at once.
     */
    public void unsubscribe() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }

    }

}
