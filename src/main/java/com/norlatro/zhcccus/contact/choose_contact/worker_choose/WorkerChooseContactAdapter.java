/*
 * RecyclerView adapter for the contact chooser. updateData turns Friend objects into FriendGroup
 * rows and counts the rows that can be chosen. Each bind derives a row's check state from the
 * static Contents.GroupList and Contents.isGroupMunber, and a checkbox click adds or removes that
 * row's im account in GroupList. selectAll, cancelSelect and getCheckLengh then report back to the
 * hosting WorkerChooseContactActivity. That report is a cast of mContext, so the adapter must be
 * created with that activity as its context.
 */
package com.norlatro.zhcccus.contact.choose_contact.worker_choose;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.GroupChat.FriendGroup;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter
 * 选中状态: 1 未选中, 2 选中, 5 已是群成员(不可选)
 */
public class WorkerChooseContactAdapter extends RecyclerView.Adapter<WorkerChooseContactAdapter.ViewHolder> {
    private static final String TAG = "WorkerChooseContact";
    private Context mContext;
    private LayoutInflater mInflate;
    private List<Friend> mData;
    /**
     * The rows that are shown and counted. mData only backs getItem, and positions come from this
     * list.
     */
    private List<FriendGroup> data = new ArrayList<>();
    /**
     * Number of rows whose account is not in Contents.isGroupMunber. It is set by getValid and is
     * the target that makes the select-all box show checked.
     */
    private int count;
    public WorkerChooseContactAdapter(Context context, List<Friend> list) {
        mContext = context;
        mData = list;
        mInflate = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflate.inflate(R.layout.check_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FriendGroup friend = data.get(position);
        GlideUtils.loadUserImIcon(holder.headPortrait,mContext,friend.getIm_account());
        holder.name.setText(friend.getName());
        holder.sf.setVisibility(View.GONE);//隐藏这个abc选择
        // 查看选中的不重复的联系人.判断联系人是否选中
        if (Contents.GroupList.contains(friend.getIm_account())) {
            // Check state is rebuilt from GroupList on every bind, so the shared list, not the row
            // object, decides whether a row shows ticked.
            data.get(position).setCheckState(2);
        } else {
            data.get(position).setCheckState(1);
        }
        //不是群成员
        if (!Contents.isGroupMunber.contains(friend.getIm_account())) {
            // Non-member rows can be toggled. A click reads the CheckBox's new state and keeps
            // GroupList and the row state (2 or 1) in step.
            holder.box.setButtonDrawable(R.drawable.select);
            // A recycled holder keeps any listener from an earlier bind; this replaces it here and
            // member rows clear it below.
            holder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CheckBox 选中状态
                    if (holder.box.isChecked()) {
                        friend.setCheckState(2);
                        // 联系人jid添加到集合中
                        Contents.addfriend(friend.getIm_account());
                    } else {
                        friend.setCheckState(1);
                        // 取消时移除集合中联系人
                        Contents.deletefriend(friend.getIm_account());
                    }
                }
            });
            //是群成员
        } else {
            holder.box.setButtonDrawable(R.drawable.default_select);
            holder.box.setOnClickListener(null);
            holder.box.setClickable(false);
            // Member rows are marked 5. Neither branch below then calls setChecked for them, and
            // selectAll and cancelSelect skip them.
            friend.setCheckState(5);
        }
        if (friend.getCheckState() == 1) {
            holder.box.setChecked(false);
        } else if (friend.getCheckState() == 2) {
            holder.box.setChecked(true);
        }
    }

    /**
     * Moves every state-1 row to 2 and adds its account to GroupList; member rows (5) and rows
     * already at 2 are untouched. It then rebinds all rows and ticks the activity's select-all
     * box.
     */
    public void selectAll() {
        for (FriendGroup friend : data) {
            if (friend.getCheckState() == 1) {
                friend.setCheckState(2);
                // 联系人jid添加到集合中
                Contents.addfriend(friend.getIm_account());
            }
        }
        notifyDataSetChanged();
        ((WorkerChooseContactActivity) mContext).setCheckALL(true);
    }

    /**
     * Reverses selectAll: only state-2 rows go back to 1, and their accounts are removed from
     * GroupList.
     */
    public void cancelSelect() {
        for (FriendGroup friend : data) {
            if (friend.getCheckState() == 2) {
                friend.setCheckState(1);
                Contents.deletefriend(friend.getIm_account());
            }
        }
        notifyDataSetChanged();
        ((WorkerChooseContactActivity) mContext).setCheckALL(false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Friend getItem(int pos) {
        return mData.get(pos);
    }

    /**
     * Each friend becomes a FriendGroup built from its nick name and user id, added to data.
     * getValid runs after the notify, so count is updated before the next layout pass calls
     * getCheckLengh.
     */
    public void updateData(List<Friend> newData) {
        for (Friend friend : newData) {
            data.add(new FriendGroup(friend.getNickName(), friend.getUserId()));
        }
        notifyDataSetChanged();
        getValid();
    }

    /**
     * Counts rows in state 2 and compares that with count. For example, with count 3: 3 ticked
     * sets the activity's box checked, 2 ticked clears it, and count 0 always clears it. A tick
     * count above count changes nothing. It returns count, not the number ticked.
     */
    public   int getCheckLengh() {
        int countSize = 0;
        for (FriendGroup datum : data) {
            if (datum.getCheckState() == 2) {
                countSize = countSize + 1;
            }
        }

        if (count == 0) {
            ((WorkerChooseContactActivity) mContext).setCheckALL(false);
        }else if(countSize==count){
            ((WorkerChooseContactActivity) mContext).setCheckALL(true);
        }else if(countSize<count){
            ((WorkerChooseContactActivity) mContext).setCheckALL(false);
        }
        return count;
    }

    /**
     * For example, 4 rows with 1 account listed in isGroupMunber gives count 3.
     */
    public void getValid() {
        int ValidCount = 0;

        for (FriendGroup datum : data) {
            if (!Contents.isGroupMunber.contains(datum.getIm_account())) {
                ValidCount++;
            }
        }
        count =  ValidCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.box)
        CheckBox box;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.sf)
        TextView sf;
        @Bind(R.id.valid)
        TextView valid;
        @Bind(R.id.headPortrait)
        CircleImageView headPortrait;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
