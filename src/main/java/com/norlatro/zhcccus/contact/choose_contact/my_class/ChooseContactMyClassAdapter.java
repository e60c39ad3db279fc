/*
 * Shows each class by its BJMC name. When a row is tapped, it opens ChooseClassStudentActivity
 * with the class's BH value as the "BJDM" extra. The list is held by reference, and update swaps
 * it and redraws every row. The constructor's context is used both to inflate rows and to start
 * the next activity.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_class;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.my_class.ClassBean;

import java.util.List;

public class ChooseContactMyClassAdapter extends RecyclerView.Adapter<ChooseContactMyClassAdapter.ViewHolder> {
    private Context context;
    private String TAG = "MyClassAdapter";
    private LayoutInflater inflater;
    private List<ClassBean> mData;

    public ChooseContactMyClassAdapter(Context context, List<ClassBean> mData) {
        this.context = context;
        // The caller's list is kept as the same object, so later changes to it show only after a
        // notify call such as the one in update.
        this.mData = mData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_my_class, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (mData != null) {
            // The holder keeps the bean so its click handler can read the class directly;
            // rebinding a recycled holder replaces it.
            holder.classBean = mData.get(position);
            holder.tvOrgName.setText(mData.get(position).getBJMC());
        }

    }



        @Override
    public int getItemCount() {
        return mData.size();
    }

     public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_my_class_name)
        TextView tvOrgName;
        ClassBean classBean;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row, not just the text, opens the student list.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // The context must be able to start activities; ChooseContactMyClassActivity passes
            // itself.
            Intent intent = new Intent(context, ChooseClassStudentActivity.class);
            Log.d("BJDM", classBean.getBH());
            intent.putExtra("BJDM",classBean.getBH());
            context.startActivity(intent);
        }
    }
    public void update(List<ClassBean> mData){
        this.mData = mData;
        // Rebinds all visible rows, since the new list may differ in any position.
        notifyDataSetChanged();
    }
}
