/*
 * Shows a list of like notifications and opens the liked post on click. setData replaces the
 * adapter's own list and addData appends to it, each followed by a full refresh. Binding builds
 * the name line, time and content from each zanNUM, and the holder's click handler reads the same
 * list by adapter position.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.zanNUM;
import com.norlatro.zhcccus.AlumniCircle.commentDetailsActivity;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心“点赞”页：likes the user received, on a post (status "P-01") or on a comment ("P-02"),
 * with the liked text. Clicking a row opens that post's details.
 */
public class messageZanAdapter extends RecyclerView.Adapter<messageZanAdapter.zanHolder> {

    /**
     * Owned by the adapter; callers' lists are copied in and never kept.
     */
    private List<zanNUM> list = new ArrayList<>();

    private Context context;

    public void setData(List<zanNUM> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<zanNUM> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public zanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured from the parent on creation; binding and the click handler use it for image
        // loading and for starting the activity.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_message_unread_item, parent, false);
        return new zanHolder(view);
    }

    @Override
    public void onBindViewHolder(zanHolder holder, int position) {
        zanNUM bean = list.get(position);
        GlideUtils.AlumniHead(holder.headPortrait, context, bean.getIcon());
        // The trailing space separates the name from the grey phrase appended below; fromHtml
        // turns the font tag into a coloured span.
        holder.nickName.setText(bean.getName() + " ");
        String what;
        // Only "P-02" counts as a comment like; any other status, including null, reads as a post
        // like.
        if ("P-02".equals(bean.getStatus())) {
            what = "<font color='#979797'>赞了你的评论</font>";
        } else {
            what = "<font color='#979797'>赞了你的动态</font>";
        }
        holder.nickName.append(Html.fromHtml(what));
        // The value is divided by 1000 before the int cast; for example, 1500123 becomes 1500.
        holder.time.setText(Utils.getTimeFormatText((int) (bean.getTime() / 1000)));
        holder.content.setText(Utils.getContent(bean.getContent()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class zanHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView headPortrait;
        TextView nickName;
        TextView time;
        TextView content;
        LinearLayout linearLayout;

        public zanHolder(View itemView) {
            super(itemView);
            headPortrait = (CircleImageView) itemView.findViewById(R.id.headPortrait);
            nickName = (TextView) itemView.findViewById(R.id.nickName);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition is NO_POSITION while the list is being changed, so such a tap is
            // ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            zanNUM bean = list.get(position);
            Intent intent = new Intent(context, commentDetailsActivity.class);
            // Both ids are sent whatever the status, so the detail screen also gets the comment id
            // for post likes.
            intent.putExtra("speakId", bean.getSpeakId());
            intent.putExtra("commentId", bean.getCommentId());
            context.startActivity(intent);
        }
    }
}
