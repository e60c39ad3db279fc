/*
 * Holds the avatar and nickname views of one no_read_muc_chat row. They are looked up once here,
 * so ReadNoAdapter's binding only sets the text and loads the image.
 */
package com.norlatro.zhcccus.MucChatRead;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class ReadNoViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView ivInco;
    public TextView tvName;
    public ReadNoViewHolder(View itemView) {
        super(itemView);
        ivInco = (CircleImageView)itemView.findViewById(R.id.avatar_img);
        tvName = (TextView)itemView.findViewById(R.id.nick_name_tv);
    }
}
