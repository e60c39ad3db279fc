/*
 * Renders a list of ContactBean entries as item_my_classmates rows in a RecyclerView. Each bound
 * row loads the icon through GlideUtils, shows getXM as the name and getKCMC as the identity line,
 * and shows the isRegister label unless getISVALID returns 1. Tapping a row whose entry has
 * getISVALID 1 opens ContactDetailsActivity, and other taps do nothing. update swaps in a new list
 * and redraws every row.
 */
package com.norlatro.zhcccus.contact.my_teacher;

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
 * 我的老师适配器
 */
public class MyTeacherAdapter extends RecyclerView.Adapter<MyTeacherAdapter.ViewHolder> {

    /**
     * Read by onBindViewHolder, getItemCount and the click handler; update replaces it, so all
     * three use the current list.
     */
    private List<ContactBean> mData;
    private Context mContext;
    private LayoutInflater mInflate;

    public MyTeacherAdapter(Context mContext, List<ContactBean> data) {
        this.mContext = mContext;
        this.mData = data;
        mInflate = LayoutInflater.from(mContext);
    }

    @Override
    public MyTeacherAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflate.inflate(R.layout.item_my_classmates, parent, false));
    }

    @Override
    public void onBindViewHolder(MyTeacherAdapter.ViewHolder holder, int position) {
        //给Item界面的元素赋值
        GlideUtils.loadHead(holder.headPortrait, mContext, mData.get(position).getICON());
        holder.userName.setText(mData.get(position).getXM());
        // Both branches set the visibility because recycled holders keep the state of their
        // previous row; for example, an entry with 0 bound after one with 1 must turn the label
        // back on.
        if (mData.get(position).getISVALID() == 1){
            holder.isRegister.setVisibility(View.GONE);
        }else {
            holder.isRegister.setVisibility(View.VISIBLE);
        }
        holder.identity.setText(mData.get(position).getKCMC());
    }

    @Override
    public int getItemCount() {
        //返回要显示的条数
        return mData.size();
    }

    public void update(List<ContactBean> list) {
        mData = list;
        // notifyDataSetChanged rebinds every visible row, since the new list may differ in size
        // and order from the old one.
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.headPortrait)            // 头像
        CircleImageView headPortrait;

        @Bind(R.id.userName)                // 用户名
        TextView userName;

        @Bind(R.id.item)
        LinearLayout item;

        @Bind(R.id.identity)                // 用户身份
        TextView identity;

        @Bind(R.id.isRegister)              // 是否注册
        TextView isRegister;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // 点击item
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if(mData.get(getAdapterPosition()).getISVALID()==1){
                Intent intent = new Intent(mContext,ContactDetailsActivity.class);
                intent.putExtra("im_account",mData.get(getAdapterPosition()).getIM_ACCOUNT());
                intent.putExtra("type",1);
                mContext.startActivity(intent);
            }
        }
    }
}
