/*
 * RecyclerView adapter that shows people from a name search as item_add_friend rows with name,
 * organization, an identity badge and an avatar. Tapping a row's chat area opens
 * ContactDetailsActivity for that person. The list reference is shared with the caller and
 * replaced wholesale by updateListView, which redraws every row.
 */
package com.norlatro.zhcccus.add_friend;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class AddfriendAdapter extends RecyclerView.Adapter <AddfriendAdapter.ViewHolder>{
    private static final String TAG = "AddfriendAdapter";
    private LayoutInflater mInflate;
    private Context mContext;
    /**
     * Backing list held by reference, not copied; getItemCount reads it directly, so it must be
     * non-null before the RecyclerView asks for a count.
     */
    private List<PersonalDetailsBean> mData;

    public AddfriendAdapter(Context mContext, List<PersonalDetailsBean> list) {
        this.mContext = mContext;
        this.mData = list;
        mInflate = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflate.inflate(R.layout.item_add_friend,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try{
            // Only a non-empty list is bound, and the whole body sits in a try so a bad record is
            // reported instead of crashing the bind.
            if (!(mData.size() == 0 || mData == null)) {
                // A new listener is set on each bind, replacing the one a recycled holder carried,
                // so the click targets the position bound last.
                holder.llStartChatting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is ignored when the person has no USER_ID; otherwise the IM
                        // account and type 0 go along as extras.
                        if(!TextUtils.isEmpty(mData.get(position).getUSER_ID())){
                            Intent intent = new Intent(mContext, ContactDetailsActivity.class);
                            intent.putExtra("im_account", mData.get(position).getIM_ACCOUNT());
                            intent.putExtra("type",0);
                            mContext.startActivity(intent);
                        }
                    }
                });

                if(!TextUtils.isEmpty(mData.get(position).getXM())){
                    holder.tvFriendName.setText(mData.get(position).getXM());
                }else {
                    holder.tvFriendName.setText(mData.get(position).getXM());
                }

                // IDENTITY picks the badge background: 1101 and 1102 share one drawable, 2101 to
                // 2104 each have their own, and any other value leaves whatever background the
                // view already had.
                if (mData.get(position).getIDENTITY()==1101||mData.get(position).getIDENTITY()==1102){
                    holder.tvJobName.setBackgroundResource(R.drawable.student_1101);
                }else if (mData.get(position).getIDENTITY()==2101){
                    holder.tvJobName.setBackgroundResource(R.drawable.teacher_2101);
                }else if (mData.get(position).getIDENTITY()==2102){
                    holder.tvJobName.setBackgroundResource(R.drawable.teacher_2102);
                }else if (mData.get(position).getIDENTITY()==2103){
                    holder.tvJobName.setBackgroundResource(R.drawable.teacher_2103);
                }else if (mData.get(position).getIDENTITY()==2104){
                    holder.tvJobName.setBackgroundResource(R.drawable.teacher_2104);
                }
                // An empty organization name is written as an empty string so a recycled row does
                // not keep the previous person's text.
                if (!TextUtils.isEmpty(mData.get(position).getORGANIZATION_NAME())) {
                    holder.tvFromName.setText(mData.get(position).getORGANIZATION_NAME());
                } else {
                    holder.tvFromName.setText("");
                }

                // Avatar loading has its own try, so a failure there is only logged and the text
                // fields already set stay in place.
                try{
                    GlideUtils.loadHead(holder.civFriendIcon, mContext, mData.get(position).getICON());
                }catch (Exception e){
                    Log.d(TAG, "onBindViewHolder: "+e.toString());
                }
            }
        }catch (Exception e){
            // Binding errors are reported through TCAgent as well as logged, and the row may be
            // left partly filled.
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(mContext,e);
            Log.d(TAG, "onBindViewHolder: "+e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @Bind(R.id.civ_my_friend_icon)
        CircleImageView civFriendIcon;
        @Bind(R.id.tv_my_friend_name)
        TextView tvFriendName;
        @Bind(R.id.job)
        TextView tvJobName;
        @Bind(R.id.from)
        TextView tvFromName;
        @Bind(R.id.ll_go_chatting)
        LinearLayout llStartChatting;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The holder registers itself as the row click listener, but its onClick is empty, so
            // only the chat area reacts to taps.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Swaps in the new list reference and redraws all rows from it.
     */
    public void updateListView(List<PersonalDetailsBean> list) {
        mData = list;
        notifyDataSetChanged();
    }
}
