/*
 * RecyclerView adapter that shows one row per MucRoom, with its name, its member count followed by
 * "人", and an icon loaded by GlideUtils from the room jid with type "t". Tapping a row opens
 * MucChatActivity, passing the room jid as userId and its name as nickName. update swaps in a new
 * list and redraws every row.
 */
package com.norlatro.zhcccus.contact.my_tribe;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.message.MucRoom;
import com.norlatro.zhcccus.ui.message.MucChatActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;

import java.util.List;

public class AdapterMyTribes extends RecyclerView.Adapter<AdapterMyTribes.ViewHolder> {
    private Context mContext;
    private List<MucRoom> mData;
    private LayoutInflater mInflater;
    public AppConfig mConfig;
    private static final String TAG = "AdapterMyTribes";
    /**
     * The list is kept by reference; later changes to it appear only after a notify call such as
     * the one in update.
     */
    public AdapterMyTribes(Context mContext, List<MucRoom> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
        mConfig = MyApplication.getInstance().getConfig();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.item_my_tribes_content, viewGroup, false));
    }

    /**
     * 数据更新
     */
    public void update(List<MucRoom> roomList) {
        // Replaces the reference and rebinds every row, since notifyDataSetChanged does not say
        // which items changed.
        mData = roomList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            if (mData != null) {
                holder.tvMyTribesName.setText(mData.get(position).getName());
                // For example, a room with userSize 12 shows "12人".
                holder.tvMyTribesCount.setText(mData.get(position).getUserSize() + "人");
                String jid = mData.get(position).getJid();
                String type = "t";
                Log.e(TAG, "getView: " + jid);
                GlideUtils.loadMucHead(holder.civMyTribesIcon, mContext, GlideUtils.getMucIcon(jid, type));
                // A new listener replaces the previous one on each bind. It keeps the bind-time
                // position and reads mData only when tapped, so it opens whatever room is at that
                // index then.
                holder.itemContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进去聊天详情
                        Intent intent = new Intent();
                        intent.setClass(mContext, MucChatActivity.class);
                        intent.putExtra("userId", mData.get(position).getJid());
                        intent.putExtra("nickName", mData.get(position).getName());
                        mContext.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: e: " + e.getMessage());
            e.getMessage();
        }

    }

    @Override
    public int getItemCount() {
        // The row count always follows the size of the current list.
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_my_tribes_name)
        TextView tvMyTribesName;
        @Bind(R.id.tv_my_tribes_count)
        TextView tvMyTribesCount;
        @Bind(R.id.civ_my_tribes_icon)
        CircleImageView civMyTribesIcon;
        @Bind(R.id.item_my_tribe)
        LinearLayout itemContact;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from this row's views through the generated
            // ViewHolder binder.
            ButterKnife.bind(this, itemView);
        }
    }
}
