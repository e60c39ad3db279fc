package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.attentionListBean;
import com.norlatro.zhcccus.AlumniCircle.infoCenterActivity;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class followObjAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<attentionListBean> list = new ArrayList<>();

    private Context context;

    private int type;

    private adapterLisenter lisenter;

    public followObjAdapter(int type){
        this.type = type;
    }

    public void initData(List<attentionListBean> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * On the following list the row is dropped. On the followers list the row stays and only turns
     * back to "关注".
     */
    public void removeData(int position){
        if(type == 0)
        {
            list.remove(position);
            // Once the last row is removed, the item count stays 1 because the placeholder takes
            // its place. A change at position 0 is announced instead of a removal.
            if(list.isEmpty()){
                notifyItemChanged(position);
            }else {
                notifyItemRemoved(position);
            }
        }else {
            list.get(position).setFriend(false);
            notifyItemChanged(position);
        }
    }

    public void addFollow(int position){
        list.get(position).setFriend(true);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        //没有关注任何人
        if(viewType == 1000){
            View view = LayoutInflater.from(context).inflate(R.layout.alumni_no_follow_layout,viewGroup,false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {};
            return  holder;
        }else if(viewType == 1001){
            //没有粉丝
            View view = LayoutInflater.from(context).inflate(R.layout.alumni_no_follow_me_layout,viewGroup,false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {};
            return  holder;
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.alumni_follow_obj_item_layout,viewGroup,false);
            myHolder Holder = new myHolder(view);
            return Holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof myHolder) {
            myHolder holder = ((myHolder) viewHolder);
            attentionListBean bean = list.get(i);

            GlideUtils.AlumniHead(holder.headPortrait, context, bean.getIcon());
            holder.nickName.setText(bean.getNick_name());
            if (TextUtils.isEmpty(bean.getName())) {
                holder.campus.setVisibility(View.GONE);
            } else {
                holder.campus.setVisibility(View.VISIBLE);
                holder.campus.setText(bean.getName());
            }
            // Everyone on my own following list is treated as followed, whatever isFriend says. On
            // the followers list, isFriend picks the button text.
            if (type == 0 || bean.isFriend()) {
                holder.status.setText("取消关注");
                holder.status.setTextColor(context.getResources().getColor(R.color.follow_btn));
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.alumni_follow_no_background));
            } else {
                holder.status.setText("关注");
                holder.status.setTextColor(context.getResources().getColor(R.color.black));
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.alumni_follow_background));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Runs each time the RecyclerView asks for the count, so the title tracks the list size.
        // For example, three entries on type 0 give "我关注的（3）".
        if(type == 0){
            lisenter.setTitle("我关注的（"+list.size()+"）");
        }else{
            lisenter.setTitle("关注我的（"+list.size()+"）");
        }

        if(list.size() == 0){
            return 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(list.size() == 0){
            if(type == 0){
                return 1000;
            }else {
                return 1001;
            }
        }else {
            // Real rows use the default view type 0, which falls into the item-layout branch of
            // onCreateViewHolder.
            return super.getItemViewType(position);
        }
    }

    private class myHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        //头
        ImageView headPortrait;
        //昵称
        TextView nickName;
        //校园认证
        TextView campus;
        //关注
        TextView status;
        //item
        private LinearLayout item;

        public myHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            item.setOnClickListener(this);
            headPortrait = itemView.findViewById(R.id.headPortrait);
            nickName = itemView.findViewById(R.id.nickName);
            campus = itemView.findViewById(R.id.campus);
            status = itemView.findViewById(R.id.status);
            status.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // If the row has no adapter position (-1), list.get throws, and the catch below
                // only logs it.
                int position = getAdapterPosition();
                attentionListBean bean = list.get(position);
                switch (v.getId()) {
                    case R.id.item:
                        //info
                        Intent userInfo = new Intent(context, infoCenterActivity.class);
                        userInfo.putExtra("userId", bean.getUser_id());
                        context.startActivity(userInfo);
                        break;
                    case R.id.status:
                        if (type == 0 || bean.isFriend()) {
                            //确定是 取消关注用户
                            lisenter.unFollow(bean.getUser_id(), "确定不再关注 " + bean.getNick_name(), position);
                        } else {
                            //确定是关注用户
                            lisenter.follow(bean.getUser_id(), position);
                        }
                        break;
                }
            }catch (Exception E){
                Log.e("cc", "onClick: "+E.getMessage()  );
            }
        }
    }

    public interface adapterLisenter{
        //取关
        void unFollow(String user_id,String message,int position);

        //关注
        void follow(String user_id,int position);

        //设置标题数量
        void setTitle(String title);
    }

    public void setlisenter(adapterLisenter lisenter){
        this.lisenter = lisenter;
    }
}
