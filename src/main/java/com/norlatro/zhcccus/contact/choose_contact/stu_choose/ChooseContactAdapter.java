/*
 * Shows the user's friends as checkbox rows and keeps each row's selection in step with the shared
 * static Contents.GroupList. Each Friend becomes a FriendGroup carrying a check state: 1
 * unchecked, 2 checked, 5 already in the group (listed in Contents.isGroupMunber). Every bind
 * re-derives that state from GroupList, and clicks, selectAll and cancelSelect write back to it.
 * count holds the number of selectable rows, and getCheckLengh compares checked rows with it to
 * drive the activity's select-all box. The context is cast to ChooseContactActivity in three
 * places, so the adapter works only with that activity.
 */
package com.norlatro.zhcccus.contact.choose_contact.stu_choose;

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

public class ChooseContactAdapter extends RecyclerView.Adapter<ChooseContactAdapter.ViewHolder> {

    private static final String TAG = "ChooseContactAdapter";
    private List<FriendGroup> data = new ArrayList<>();
    private LayoutInflater mInflate;
    private Context mContext;
    /**
     * Number of rows whose account is not already a group member, set by getValid after each
     * updateData.
     */
    private int count;

    public ChooseContactAdapter(Context context) {
        this.mContext = context;
        mInflate = LayoutInflater.from(context);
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
        holder.sf.setVisibility(View.GONE);

        // State comes from GroupList on every bind, so picks made on other screens show up once
        // rows are rebound.
        if(Contents.GroupList.contains(friend.getIm_account())) {
            data.get(position).setCheckState(2);
        } else {
            data.get(position).setCheckState(1);
        }
        // Members get the default drawable, no listener and state 5; since 5 is neither 1 nor 2,
        // the checked flag is not set below.
        if (!Contents.isGroupMunber.contains(friend.getIm_account())){
            holder.box.setButtonDrawable(R.drawable.select);
            holder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click arrives after the checkbox toggled, so isChecked is the new choice
                    // to store.
                    if (holder.box.isChecked()) {
                        friend.setCheckState(2);
                        Contents.addfriend(friend.getIm_account());
                    } else {
                        friend.setCheckState(1);
                        Contents.deletefriend(friend.getIm_account());
                    }
                }
            });
        }else {
            holder.box.setButtonDrawable(R.drawable.default_select);
            holder.box.setOnClickListener(null);
            friend.setCheckState(5);
        }
        if (friend.getCheckState() == 1){
            holder.box.setChecked(false);
        }else if (friend.getCheckState() == 2){
            holder.box.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only rows in state 1 change, so members in state 5 are never added to GroupList.
     */
    public void selectAll(){
        for(FriendGroup friend:data){
            if(friend.getCheckState()==1) {
                friend.setCheckState(2);
                Contents.addfriend(friend.getIm_account());
            }
        }
        notifyDataSetChanged();
        ((ChooseContactActivity)mContext).setCheckALL(true);
    }

    public void cancelSelect(){
        for(FriendGroup friend:data){
            if(friend.getCheckState()==2) {
                friend.setCheckState(1);
                Contents.deletefriend(friend.getIm_account());
            }
        }
        notifyDataSetChanged();
        ((ChooseContactActivity)mContext).setCheckALL(false);
    }


    /**
     * Counts rows in state 2 and compares with count: with count 4, four checked ticks select-all,
     * three clears it, and count 0 always clears it. It returns count, not the checked total.
     */
    public int getCheckLengh(){
        int countSize=0;
        for (FriendGroup friend : data) {
            if(friend.getCheckState()==2){
                countSize++;
            }
        }
        if(count==0){
            ((ChooseContactActivity)mContext).setCheckALL(false);
        }else if(countSize==count){
            ((ChooseContactActivity)mContext).setCheckALL(true);
        }else if(countSize<count){
            ((ChooseContactActivity)mContext).setCheckALL(false);
        }
        return count;
    }

    /**
     * Rows are appended without clearing, so a second call adds every friend again; count is
     * refreshed afterwards.
     */
    public void updateData(List<Friend> friendList) {
        for (Friend friend : friendList) {
            data.add(new FriendGroup(friend.getNickName(), friend.getUserId()));
        }
        notifyDataSetChanged();
      getValid(); //获取有效的好友数量
    }

    /**
     * Counts rows whose account is absent from isGroupMunber; for example, five friends with two
     * already members gives 3.
     */
    public void getValid(){
        int ValidCount=0;
        for (FriendGroup friend : data) {
            if (!Contents.isGroupMunber.contains(friend.getIm_account())){
                ValidCount++;
            }
        }
        count=ValidCount;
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
