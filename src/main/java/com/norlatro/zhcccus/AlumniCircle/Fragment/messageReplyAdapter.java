/*
 * Lists comment and reply notifications. Each row shows an avatar, a sender line built from HTML
 * fragments, a relative time and the content. setData replaces the backing list and addData
 * appends to it, and both redraw every row. Tapping a row opens commentDetailsActivity for that
 * row's post and comment.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.commentNUM;
import com.norlatro.zhcccus.AlumniCircle.commentDetailsActivity;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class messageReplyAdapter extends RecyclerView.Adapter<messageReplyAdapter.replyHolder> {

    /**
     * Owned by the adapter: setData and addData copy items in, so later changes to a caller's list
     * are not shown until it is passed again.
     */
    private List<commentNUM> list = new ArrayList<>();

    private Context context;

    public void setData(List<commentNUM> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<commentNUM> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public replyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent here and reused by onBindViewHolder and onClick, so it is set once
        // any holder has been created.
        context=parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_message_unread_item, parent, false);
        replyHolder holder = new replyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(replyHolder holder, int position) {
        commentNUM bean = list.get(position);
        GlideUtils.AlumniHead(holder.headPortrait, context, bean.getIcon());
        holder.nickName.setText(bean.getName() + " ");
        String comment;
        // Status "P-02" adds a grey "评论了" (commented); any other status adds a grey "回复了"
        // (replied).
        if ("P-02".equals(bean.getStatus())) {
            comment = "<font color='#979797'>评论了" + "</font>";
        } else {
            comment = "<font color='#979797'>回复了" + "</font>";
        }
        holder.nickName.append(Html.fromHtml(comment));
        // A receiver of exactly "你" is shown in grey. Any other non-empty name becomes a blue
        // "@name", and a null or empty name adds nothing.
        if ("你".equals(bean.getReceiveName())) {
            String YOU = "<font color='#979797'>你" + "</font>";
            holder.nickName.append(Html.fromHtml(YOU));
        } else {
            if (!TextUtils.isEmpty(bean.getReceiveName())) {
                // 名字转义后再放进HTML，避免被当作标签解析
                String str = "<font color='#3db4ff'>" + "@" + TextUtils.htmlEncode(bean.getReceiveName()) + "</font>";
                holder.nickName.append(Html.fromHtml(str));
            }
        }


        // getTime() is divided by 1000 and cast to int before formatting. Example: 125000 becomes
        // 125.
        holder.time.setText(Utils.getTimeFormatText(((int) (bean.getTime() / 1000))));
        holder.content.setText(Utils.getContent(bean.getContent()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class replyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView headPortrait;
        TextView nickName;
        TextView time;
        TextView content;
        LinearLayout linearLayout;

        public replyHolder(View itemView) {
            super(itemView);
            headPortrait = (CircleImageView) itemView.findViewById(R.id.headPortrait);
            nickName = (TextView) itemView.findViewById(R.id.nickName);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            linearLayout= (LinearLayout) itemView.findViewById(R.id.linearLayout);
            // Clicks register only on the inner linearLayout, not on the whole item view.
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is being removed or is not yet laid out, so the click is
            // ignored rather than reading a wrong index.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            commentNUM bean=list.get(getAdapterPosition());
            Intent intent = new Intent();
            intent.setClass(context, commentDetailsActivity.class);
            intent.putExtra("speakId", bean.getSpeakId());
            intent.putExtra("commentId", bean.getCommentId());
            context.startActivity(intent);
        }
    }

}
