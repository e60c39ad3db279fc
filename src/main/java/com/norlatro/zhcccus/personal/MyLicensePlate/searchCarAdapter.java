/*
 * Adapter for a car search result list backed by strings. setData replaces the contents with
 * copied elements and redraws everything, while addData appends and announces only the new range.
 * The row buttons act without reading any row data: chat opens ChatActivity, and the phone button
 * shows a no-phone toast and then opens the system dialer.
 */
package com.norlatro.zhcccus.personal.MyLicensePlate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.ui.message.ChatActivity;
import com.norlatro.zhcccus.util.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result rows with chat and dial buttons. The item count follows the data list and rows are
 * not bound to data.
 */
public class searchCarAdapter extends RecyclerView.Adapter<searchCarAdapter.carHolder> {
    private Context context;

    /**
     * Owned list: both setters copy elements into it, so the caller's list can change afterwards
     * without touching the rows; an empty input to setData leaves zero rows.
     */
    private List<String> data = new ArrayList<>();

    public void setData(List<String> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<String> data){
        // New rows go at the old end: with 10 items and 5 new ones, positions 10 to 14 are
        // announced; the size comes from the parameter, which shadows the field.
        int end = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(end,data.size());
    }

    @NonNull
    @Override
    public carHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context stored here is the one the click handler uses for startActivity and the
        // toast, so taps rely on a holder created by this adapter.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.car_search_item_layout,parent,false);
        carHolder holder = new carHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull carHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count follows the data list.
        return data.size();
    }

    public class carHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        CircleImageView headPortrait;
        TextView name;
        TextView carNumber;
        ImageView chat;
        ImageView phone;

        public carHolder(View itemView) {
            super(itemView);
            headPortrait = (CircleImageView) itemView.findViewById(R.id.headPortrait);
            name = (TextView) itemView.findViewById(R.id.name);
            carNumber = (TextView) itemView.findViewById(R.id.carNumber);
            chat = itemView.findViewById(R.id.chat);
            chat.setOnClickListener(this);
            phone = itemView.findViewById(R.id.phone);
            phone.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.chat:
                    // The chat screen starts from the list's context with no extras, so it learns
                    // nothing about the tapped row.
                    Intent chat = new Intent(context, ChatActivity.class);
                    context.startActivity(chat);
                    break;
                case R.id.phone:
                    // The toast shows first, then ACTION_DIAL opens the dialer with the number
                    // filled in; ACTION_DIAL does not place the call, so no call permission is
                    // needed.
                    ToastUtil.showToast(context.getString(R.string.noPhone),context);
                    Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000000000"));//跳转到拨号界面，同时传递电话号码
                    context.startActivity(dialIntent);
                    break;
            }
        }
    }
}
