/*
 * Shows location search results as rows of name and nickName, and passes the tapped JsonBean to an
 * onClickLisenter. refresh replaces the rows and addLocation appends more. Both copy elements into
 * the adapter's own list and rebind every row.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.JsonBean;
import com.norlatro.zhcccus.R;

import java.util.ArrayList;
import java.util.List;

public class searchLocationAdapter extends RecyclerView.Adapter<searchLocationAdapter.viewHolder> {

    /**
     * Holds the elements copied in by refresh and addLocation. The caller's list object itself is
     * not kept.
     */
    private List<JsonBean> list = new ArrayList<>();
    private Context context;
    private onClickLisenter lisenter;

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent here and is used only for inflation.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.search_location_item_layout, parent, false);
        viewHolder holder = new viewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // Both fields are set on every bind, so a recycled row never keeps old text, and a null
        // value shows as empty text.
        JsonBean jsonBean = list.get(position);
        holder.name.setText(jsonBean.getName());
        holder.nickName.setText(jsonBean.getNickName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void refresh(List<JsonBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without removing duplicates, so a result returned twice shows twice.
     */
    public void addLocation(List<JsonBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class viewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView nickName;
        LinearLayout item;

        viewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            nickName = (TextView) view.findViewById(R.id.nickName);
            item = (LinearLayout) view.findViewById(R.id.item);
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener must be set before a tap. While a change is pending, getAdapterPosition
            // can be NO_POSITION (-1), and the tap is then ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            lisenter.onClick(list.get(position));
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setOnClickLisenter(onClickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface onClickLisenter {
        void onClick(JsonBean bean);
    }
}
