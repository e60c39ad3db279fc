/*
 * Caches the three child views of one row, so the adapter binds data without looking them up again
 * on each bind.
 */
package com.norlatro.zhcccus.MucChatRead;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

/**
 * 已读人列表的一行：头像、名字、阅读时间
 */
public class ReadViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView ivInco;
    public TextView tvName;
    public TextView tvTime;

    public ReadViewHolder(View itemView) {
        super(itemView);
        // The cast requires read_avatar_img to be a CircleImageView in the row layout, or it
        // throws ClassCastException; an id missing from the layout leaves its field null.
        ivInco = (CircleImageView) itemView.findViewById(R.id.read_avatar_img);
        tvName = (TextView) itemView.findViewById(R.id.read_name_tv);
        tvTime = (TextView) itemView.findViewById(R.id.read_time_tv);
    }
}
