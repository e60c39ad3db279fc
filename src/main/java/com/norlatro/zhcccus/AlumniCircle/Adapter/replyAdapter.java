/*
 * Lists replies with an avatar, nickname, relative time, content and a zan count whose icon
 * depends on PRAISE. Taps on the zan count or on the row are passed to the AdapterLisenter with
 * the reply id, author and bind-time position. The host then calls setIsZan or deleteReply to
 * update the list. setIsZan sends a "zan" payload so only the count and icon are rebound. binding
 * and addComment use the context captured in onCreateViewHolder.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.replyListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class replyAdapter extends RecyclerView.Adapter<replyAdapter.REholder> {

    private List<replyListBean> list = new ArrayList<>();
    private Context context;
    private AdapterLisenter lisenter;

    /**
     * Adopts the caller's list object rather than a copy, so later additions and removals here
     * change that list too.
     */
    public void setData(List<replyListBean> list) {
        this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Removes from the incoming list any reply whose REPLY_ID already exists, walking backwards so
     * each removal does not shift indices still to be checked. For example, existing A, B plus
     * incoming B, C appends only C. The argument list is changed in place.
     */
    public void addData(List<replyListBean> list) {
        for (replyListBean bean : this.list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (bean.getREPLY_ID().equals(list.get(i).getREPLY_ID())) {
                    list.remove(i);
                }
            }
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Builds a reply from the returned data with a count of 0 and PRAISE "S-02", which binds with
     * the alumni_unzan icon. The reply is owned by the logged-in user and is put first.
     */
    public void addComment(zanBean zanBean) {
        replyListBean bean = new replyListBean();
        bean.setREPLY_PRAISE_NUM(0);
        bean.setPRAISE("S-02");
        bean.setREPLY_ID(zanBean.getREPLY_ID());
        bean.setREPLY_USER(LoginUtils.getUserId(context));
        bean.setREPLY_CONTENT(zanBean.getREPLY_CONTENT());
        bean.setCREATE_TIMESTAMP(zanBean.getCREATE_TIMESTAMP());
        bean.setREPLY_USER_ICON(zanBean.getREPLY_USER_ICON());
        bean.setREPLY_NICK_NAME(zanBean.getREPLY_NICK_NAME());
        list.add(0, bean);
        notifyDataSetChanged();
    }

    /**
     * A full notify is needed because click listeners capture the position at bind time. Rebinding
     * every row gives the rows after the removed one their new positions.
     */
    public void deleteReply(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public REholder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_reply_item, parent, false);
        REholder rEholder = new REholder(view);
        return rEholder;
    }

    /**
     * setCompoundDrawablesRelativeWithIntrinsicBounds needs API 17.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(REholder holder, final int position) {
        final replyListBean bean = list.get(position);
        GlideUtils.AlumniHead(holder.headPortrait, context, bean.getREPLY_USER_ICON());
        holder.nickName.setText(bean.getREPLY_NICK_NAME());
        // Divides CREATE_TIMESTAMP by 1000 and narrows it to int, so 1600000000000 becomes
        // 1600000000.
        holder.time.setText(Utils.getTimeFormatText((int) (bean.getCREATE_TIMESTAMP() / 1000)));
        // Only "S-01" selects the alumni_zan icon. Any other value, including null, selects
        // alumni_unzan.
        if ("S-01".equals(bean.getPRAISE())) {
            holder.zan.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.alumni_zan), null, null, null);
        } else {
            holder.zan.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.alumni_unzan), null, null, null);
        }

        holder.zan.setText(bean.getREPLY_PRAISE_NUM() + "");
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before a tap. The position passed is the one captured
                // at bind time.
                lisenter.zan(bean.getREPLY_ID(), bean.getREPLY_USER(), bean.getPRAISE(), position);

            }
        });
        holder.content.setText(Utils.getContent(bean.getREPLY_CONTENT()));
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lisenter.deleteReply(bean.getREPLY_ID(), bean.getREPLY_USER(), position);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(REholder holder, int position, List<Object> payloads) {
        // With no payload, a full bind runs through the two-argument method. A "zan" payload
        // refreshes only the icon and count, leaving the avatar and text unchanged. Any other
        // payload changes nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if ("zan".equals(payloads.get(0))) {
            final replyListBean bean = list.get(position);
            if ("S-01".equals(bean.getPRAISE())) {
                holder.zan.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.alumni_zan), null, null, null);
            } else {
                holder.zan.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.alumni_unzan), null, null, null);
            }
            holder.zan.setText(bean.getREPLY_PRAISE_NUM() + "");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Updates the model, then sends the "zan" payload so the partial bind runs for this row only.
     */
    public void setIsZan(int position, String isZan, int ZanNum) {
        list.get(position).setPRAISE(isZan);
        list.get(position).setREPLY_PRAISE_NUM(ZanNum);
        notifyItemChanged(position, "zan");
    }

    public class REholder extends RecyclerView.ViewHolder {

        CircleImageView headPortrait;
        TextView nickName;
        TextView time;
        TextView zan;
        TextView content;

        LinearLayout item;

        public REholder(View itemView) {
            super(itemView);
            headPortrait = (CircleImageView) itemView.findViewById(R.id.headPortrait);
            nickName = (TextView) itemView.findViewById(R.id.nickName);
            time = (TextView) itemView.findViewById(R.id.time);
            zan = (TextView) itemView.findViewById(R.id.zan);
            content = (TextView) itemView.findViewById(R.id.content);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }

    }

    public void setAdapterLisenter(AdapterLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface AdapterLisenter {
        void zan(String id, String userId, String isZan, int position);

        void deleteReply(String id, String userId, int position);
    }
}
