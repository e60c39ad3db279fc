/*
 * Lists the users who liked a post, or a single placeholder row when there are none. The adapter
 * owns its list: setData replaces it, addData appends to it and clearList empties it, each with a
 * full refresh. getItemCount and getItemViewType both check for an empty list, so one NO_DATA row
 * is created with the placeholder layout. onBindViewHolder fills only zanHolder rows.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.zanListBean;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.AlumniCircle.infoCenterActivity;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情“点赞”页：who liked the post, with avatar, nick name, signature and time; an empty list
 * shows one placeholder row. Tapping a row opens that user's info centre.
 */
public class zanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative, so it cannot clash with the 0 that super.getItemViewType returns for normal rows.
     */
    private static final int NO_DATA = -1000;
    private Context context;
    private List<zanListBean> list = new ArrayList<>();

    public void setData(List<zanListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<zanListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        // Leaves the list empty, which makes the adapter show the placeholder row.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (list.size() == 0) {
            return NO_DATA;
        }
        // The default view type is 0 for every data row.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        if (viewType == NO_DATA) {
            View noData = LayoutInflater.from(context).inflate(R.layout.alumni_comment_fragment_no_data, viewGroup, false);
            // ViewHolder is abstract, so an empty anonymous subclass holds the placeholder view;
            // nothing is bound to it.
            return new RecyclerView.ViewHolder(noData) {
            };
        }
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_zan_item_layout, viewGroup, false);
        return new zanHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // Skips the placeholder holder, whose position 0 has no bean behind it.
            if (viewHolder instanceof zanHolder) {
                zanHolder holder = (zanHolder) viewHolder;
                zanListBean bean = list.get(position);
                GlideUtils.AlumniHead(holder.headPortrait, context, bean.getPRAISE_USER_ICON());
                holder.nickName.setText(bean.getNICK_NAME());
                // Visibility is set in both branches because recycled holders keep the state of
                // their last row.
                if (TextUtils.isEmpty(bean.getPRAISE_USER_SIGNATURE())) {
                    holder.sign.setVisibility(View.GONE);
                } else {
                    holder.sign.setVisibility(View.VISIBLE);
                    holder.sign.setText(bean.getPRAISE_USER_SIGNATURE());
                }
                // CREATE_TIMESTAMP is in milliseconds; the formatter takes seconds.
                holder.time.setText(Utils.getTimeFormatText((int) (bean.getCREATE_TIMESTAMP() / 1000L)));
            }
        } catch (Exception e) {
            // Any binding error is only logged, leaving the row's views as they were.
            logUtil.e("点赞人", "onBindViewHolder: " + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        if (list.size() == 0) {
            // One row stands in for an empty list, and getItemViewType makes it the placeholder.
            return 1;
        }
        return list.size();
    }

    private class zanHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView headPortrait;
        TextView nickName;
        TextView sign;
        TextView time;

        zanHolder(@NonNull View itemView) {
            super(itemView);
            headPortrait = itemView.findViewById(R.id.headPortrait);
            nickName = itemView.findViewById(R.id.nickName);
            sign = itemView.findViewById(R.id.sign);
            time = itemView.findViewById(R.id.time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Taps during a list change have no position and are ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Opens the info centre for the liker, using the context saved in onCreateViewHolder.
            Intent intent = new Intent(context, infoCenterActivity.class);
            intent.putExtra("userId", list.get(position).getPRAISE_USER());
            context.startActivity(intent);
        }
    }
}
