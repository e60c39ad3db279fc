/*
 * Binds room members to rows, showing each member's nickname and an avatar loaded by user id.
 * ReadNoFragment builds a new instance for each server response, after the readers and the current
 * user have been removed from the list.
 */
package com.norlatro.zhcccus.MucChatRead;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.message.MucRoomMember;
import com.norlatro.zhcccus.util.GlideUtils;

import java.util.List;

public class ReadNoAdapter extends RecyclerView.Adapter<ReadNoViewHolder> {

    /**
     * Room members to display; the list passed to the constructor is used directly as the data
     * source.
     */
    private List<MucRoomMember> IMID;
    private Context context;

    public ReadNoAdapter(List<MucRoomMember> roomMembernew) {
        this.IMID = roomMembernew;
    }

    @NonNull
    @Override
    public ReadNoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is kept here because onBindViewHolder needs it for the avatar load.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_read_muc_chat, parent, false);
        ReadNoViewHolder noReadViewHolder = new ReadNoViewHolder(view);
        return noReadViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReadNoViewHolder holder, int position) {
        holder.tvName.setText(IMID.get(position).getNickName());
        //获取头像
        GlideUtils.loadUserImIcon(holder.ivInco, context, IMID.get(position).getUserId());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty member list shows no rows.
        return IMID.size();
    }

}
