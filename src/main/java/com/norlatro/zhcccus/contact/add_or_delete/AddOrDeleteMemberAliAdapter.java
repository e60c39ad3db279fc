/*
 * Adapts a list of chat-room members for a RecyclerView, showing each member's avatar and nickname
 * with a selection button. The button is shown only when the static role in
 * AddOrDeleteMemberAliActivity is 1 or 2, and never on the logged-in user's own row. A click hands
 * the row's position and member back to the hosting activity through setCount. The context passed
 * in must be that activity, because updateCount casts it.
 */
package com.norlatro.zhcccus.contact.add_or_delete;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.message.MucRoomMember;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 群成员选择适配器
 */

public class AddOrDeleteMemberAliAdapter extends RecyclerView.Adapter<AddOrDeleteMemberAliAdapter.ViewHolder> {

    /**
     * Held by reference. updateData swaps it for the caller's list, and getItemCount reads its
     * size directly.
     */
    private List<MucRoomMember> mData;
    private Context mContext;
    private LayoutInflater mInflate;
    private static final String TAG = "AddOrDeleteMemAdapter";
    private  String url = "";


    private Handler mHandler = new Handler(Looper.getMainLooper());

    public AddOrDeleteMemberAliAdapter(List<MucRoomMember> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
        this.mInflate = LayoutInflater.from(mContext);
    }

    @Override
    public AddOrDeleteMemberAliAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflate.inflate(R.layout.item_tribe_choose,parent,false));
    }

    @Override
    public void onBindViewHolder(final AddOrDeleteMemberAliAdapter.ViewHolder holder, final int position) {
        // An exception while binding is reported through TCAgent and logged. The row is then left
        // partly bound instead of the list crashing.
        try {
            Log.e(TAG, "onBindViewHolder: "+ AddOrDeleteMemberAliActivity.role );
            // Roles other than 1 and 2 see no button on any row. For those two roles, only the
            // logged-in user's row hides it.
            if (AddOrDeleteMemberAliActivity.role == 1 || AddOrDeleteMemberAliActivity.role == 2) {
                //是群主或管理员就不能踢自己
                if (mData.get(position).getUserId().equals(MyApplication.getInstance().mLoginUser.getUserId())){
                    holder.cirIsChoose.setVisibility(View.GONE);
                }else{
                    holder.cirIsChoose.setVisibility(View.VISIBLE);
                }
            }else{
                holder.cirIsChoose.setVisibility(View.GONE);
            }
            // The listener is set again on each bind, so a recycled holder reports the position it
            // now shows rather than the one it first showed.
            holder.cirIsChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCount(position, mData.get(position));
                }
            });
            // The avatar is loaded from the member's user id, not from a stored URL.
            GlideUtils.loadUserImIcon(holder.imageView,mContext,mData.get(position).getUserId());
            holder.tvChooseContactName.setText(mData.get(position).getNickName());
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(mContext, e);
            Log.d(TAG, "onBindViewHolder: "+e.toString());
        }
    }

    /**
     * 联系外面的点击事件
     * @param position
     * @param mucRoomMember
     */
    public void updateCount(int position, MucRoomMember mucRoomMember) {
        ((AddOrDeleteMemberAliActivity)mContext).setCount(position, mucRoomMember);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * After the swap every row is redrawn, and positions passed to updateCount then refer to the
     * new list.
     */
    public void updateData(List<MucRoomMember> data){

        this.mData = data;
        notifyDataSetChanged();

    }

    /**
     * ButterKnife fills the fields in the constructor, so they are set once construction returns.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.cir_choose_contact_ava)
        CircleImageView imageView;
        @Bind(R.id.tv_choose_contact_name)
        TextView tvChooseContactName;
        @Bind(R.id.cb_is_choose)
        Button cirIsChoose;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
