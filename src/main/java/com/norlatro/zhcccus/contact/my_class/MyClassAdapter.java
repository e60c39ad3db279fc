/*
 * RecyclerView adapter that shows one row per ClassBean with its name and opens
 * MyClassMemberActivity for the tapped class. The activity hands in its list at construction and
 * later swaps it through update, which redraws every row.
 */
package com.norlatro.zhcccus.contact.my_class;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.my_class.class_message.MyClassMemberActivity;

import java.util.List;

/**
 * TODO 我的班级的适配器
 */
public class MyClassAdapter extends RecyclerView.Adapter<MyClassAdapter.ViewHolder> {


    private String TAG = "MyClassAdapter";
    private Context context;
    /**
     * This is the list object the activity passed in until update replaces it, and rows read it by
     * position.
     */
    private List<ClassBean> mData;
    private LayoutInflater inflater;

    public MyClassAdapter(Context context, List<ClassBean> time) {
        this.context = context;
        mData = time;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //渲染布局
        return new ViewHolder(inflater.inflate(R.layout.item_my_class, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Each bind also stores the bean on the holder, so a tap opens the class the recycled row
        // currently shows, not the one it first displayed.
        if (mData != null) {
            viewHolder.classBean = mData.get(i);
            viewHolder.tvOrgName.setText(mData.get(i).getBJMC());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the list reference and redraws all rows without sending per-item change events.
     */
    public void update(List<ClassBean> data) {
        mData = data;
        notifyDataSetChanged();
    }


    //对布局的viewHolder的初始话
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_my_class_name)
        TextView tvOrgName;
        ClassBean classBean;

        public ViewHolder(View itemView) {

            super(itemView);
            //绑定
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View p0) {
            Intent intent = new Intent(context, MyClassMemberActivity.class);
            // The class number travels under the extra key BJDM, not BH.
            intent.putExtra("BJDM", classBean.getBH());
            intent.putExtra("BJMC", classBean.getBJMC());
            context.startActivity(intent);
        }
    }


}
