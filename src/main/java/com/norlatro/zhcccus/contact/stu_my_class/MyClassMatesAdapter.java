/*
 * Turns a list of ContactBean records into classmate rows: avatar, name, role name and a marker
 * shown for records whose ISVALID is not 1. Each row's holder binds its views once and listens for
 * taps on the whole item. A tap opens ContactDetailsActivity, only for records with ISVALID 1.
 * updateListView swaps in a new list and redraws.
 */
package com.norlatro.zhcccus.contact.stu_my_class;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;

import java.util.List;

/**
 * 我的班级界面适配器
 *
 * */

public class MyClassMatesAdapter extends RecyclerView.Adapter<MyClassMatesAdapter.ViewHolder> {
    private String TAG = "MyClassMatesAdapter";
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The same list the activity passes in; getItemCount and the click handler both read it, so it
     * is replaced only through updateListView.
     */
    private List<ContactBean> mData;

    public MyClassMatesAdapter(Context mContext, List<ContactBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_my_classmates, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty list binds nothing, though with size 0 RecyclerView asks for no rows anyway.
        if (mData != null && mData.size() != 0) {
            ContactBean userBean = mData.get(position);
            GlideUtils.loadHead(holder.headPortrait, mContext, userBean.getICON());
            holder.userName.setText(userBean.getXM());

            // ISVALID 1 hides the isRegister marker; any other value, such as 0, shows it.
            if (mData.get(position).getISVALID() == 1) {
                holder.isRegister.setVisibility(View.GONE);
            } else {
                holder.isRegister.setVisibility(View.VISIBLE);
            }

            holder.identity.setText(userBean.getROLENAME());
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.headPortrait)
        CircleImageView headPortrait;
        @Bind(R.id.userName)
        TextView userName;
        @Bind(R.id.item)
        LinearLayout item;
        @Bind(R.id.identity)
        TextView identity;
        @Bind(R.id.isRegister)
        TextView isRegister;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap can arrive while the row is being removed or rebound; NO_POSITION then means
            // there is no record to open.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Records whose ISVALID is not 1 ignore taps; others open the details screen with
            // their IM_ACCOUNT and type 1.
            if (mData.get(getAdapterPosition()).getISVALID()==1){
                Intent intent = new Intent(mContext,ContactDetailsActivity.class);
                intent.putExtra("im_account",mData.get(getAdapterPosition()).getIM_ACCOUNT());
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }

        }
    }


    /**
     * Keeps the reference, not a copy, and notifyDataSetChanged rebinds every visible row.
     */
    public void updateListView(List<ContactBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

}
