/*
 * Binds read-receipt chat messages to rows, one message per reader. Each row shows the sender
 * name, the read time built from the message send time, and an avatar loaded by the sender's user
 * id. ReadFragment creates the adapter with its first query result and swaps in later results
 * through setData.
 */
package com.norlatro.zhcccus.MucChatRead;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.TimeUtils;

import java.util.List;

public class ReadAdapter extends RecyclerView.Adapter<ReadViewHolder> {
    private List<ChatMessage> mdata;
    private Context context;

    public ReadAdapter(List<ChatMessage> mdata){
        this.mdata = mdata;
    }

    @NonNull
    @Override
    public ReadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept for the avatar load in onBindViewHolder, so binding depends
        // on a holder having been created first.
        context=parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.muc_char_read_list_item, parent, false);
        ReadViewHolder readViewHolder = new ReadViewHolder(view);
        return readViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReadViewHolder holder, int position) {
        //1.读取已读人的姓名
        ChatMessage chat = mdata.get(position);
        holder.tvName.setText(chat.getFromUserName());
        //获取时间
        String time = TimeUtils.f_long_2_str(chat.getTimeSend()*1000L);
        holder.tvTime.setText("阅读时间：" + time);
        //获取头像
        GlideUtils.loadUserImIcon(holder.ivInco ,context,mdata.get(position).getFromUserId());
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the list reference is replaced
     * and every row is redrawn.
     */
    public void setData(List<ChatMessage> data){
        if (data != null){
            mdata = data;
            notifyDataSetChanged();
        }
    }

}
