/*
 * Shows search results of ContactBean entries in a RecyclerView using item_my_friend rows.
 * onBindViewHolder shows the contact's XM text and icon and marks contacts whose ISVALID is not 1
 * with a visible label. It also wires llStartChatting to open ContactDetailsActivity for valid
 * contacts. updateListView replaces the list and redraws all rows.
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
import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class SearchWorkerAdapter extends RecyclerView.Adapter<SearchWorkerAdapter.ViewHolder> {

    private static final String TAG = "SearchWorkerAdapter";
    private Context mContext;
    private List<ContactBean> mData;
    private LayoutInflater mInflate;

    public SearchWorkerAdapter(Context context, List<ContactBean> objects) {
        mContext = context;
        mData = objects;
        mInflate = LayoutInflater.from(context);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflate.inflate(R.layout.item_my_friend, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // With no data the holder is left exactly as it was, including any listener and text from
        // an earlier bind.
        if (mData == null || mData.size()==0) {
            return;
        }

            holder.llStartChatting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Only ISVALID 1 opens details, and only when USER_ID or KEY_ID is non-empty.
                    // Both branches send the same extras, im_account and type 1, so the id checks
                    // only decide whether to open it.
                    if (mData.get(position).getISVALID() == 1) {
                        if (!TextUtils.isEmpty(mData.get(position).getUSER_ID())){//拥有user_id，可以进入查看联系人详情
                            Intent intent=new Intent(mContext, ContactDetailsActivity.class);
                            intent.putExtra("im_account",mData.get(position).getIM_ACCOUNT());
                            intent.putExtra("type",1);
                            mContext.startActivity(intent);

                        }else if (!TextUtils.isEmpty(mData.get(position).getKEY_ID())){//判断有其他id，可以进入查看联系人详情
                            Intent intent=new Intent(mContext, ContactDetailsActivity.class);
                            intent.putExtra("type",1);
                            intent.putExtra("im_account",mData.get(position).getIM_ACCOUNT());
                            mContext.startActivity(intent);

                        }

                    }
                }
            });


            // GONE rather than INVISIBLE lets the label take no room on valid rows; the text is
            // set only on the visible branch.
            if (mData.get(position).getISVALID() == 1) {
                holder.tvFriendValid.setVisibility(View.GONE);

            } else {
                holder.tvFriendValid.setVisibility(View.VISIBLE);
                holder.tvFriendValid.setText("未注册");
            }

            if (TextUtils.isEmpty(mData.get(position).getXM())) {
                holder.tvFriendName.setText(mData.get(position).getXM());
            } else {
                holder.tvFriendName.setText(mData.get(position).getXM());
            }

            try {
                // Any exception from loading the icon is reported to TCAgent, which is also
                // switched to report uncaught exceptions, and then logged; the row still shows its
                // other fields.
                GlideUtils.loadHead(holder.civFriendIcon, mContext, mData.get(position).getICON());
            } catch (Exception e) {

                TCAgent.setReportUncaughtExceptions(true);
                TCAgent.onError(mContext, e);

                Log.d(TAG, "onBindViewHolder: " + e.toString());
            }

        }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Takes the caller's list as is and redraws all rows; the click listeners read this list at
     * tap time.
     */
    public void updateListView(List<ContactBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    public void clear() {

    }


    /**
     * Row holder filled by SearchWorkerAdapter$ViewHolder$$ViewBinder when ButterKnife.bind runs
     * in the constructor. Its own onClick is empty, so only llStartChatting reacts to taps.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        @Bind(R.id.civ_my_friend_icon)
        CircleImageView civFriendIcon;
        @Bind(R.id.tv_my_friend_name)
        TextView tvFriendName;
        @Bind(R.id.ll_go_chatting)
        LinearLayout llStartChatting;
        @Bind(R.id.tv_my_friend_valid)
        TextView tvFriendValid;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }


}
