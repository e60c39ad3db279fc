/*
 * Adapts a list of forwarderList rows to a RecyclerView, showing an avatar, a nickname and a
 * relative time for each row, or a single placeholder row when the list is empty. setData replaces
 * the rows, addData appends and clearList empties, and each then redraws everything with
 * notifyDataSetChanged. getItemCount and getItemViewType together turn the empty case into one
 * item of type NO_DATA, which onCreateViewHolder inflates as a plain holder that binding skips.
 * Tapping an avatar opens infoCenterActivity with that row's user id.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.forwarderList;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.AlumniCircle.infoCenterActivity;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class forwarderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the placeholder row; it is negative, so it differs from the 0 the base class
     * returns for data rows.
     */
    private static final int NO_DATA = -1000;
    /**
     * Taken from the parent in onCreateViewHolder and then used for image loading and for starting
     * activities, so binding and clicks rely on a holder having been created first.
     */
    private Context context;
    private List<forwarderList> list = new ArrayList<>();

    /**
     * The rows are copied into the adapter's own list, so later adds or removals in the caller's
     * list are not shown; a null argument makes addAll throw.
     */
    public void setData(List<forwarderList> list ){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();

    }
    public void addData(List<forwarderList> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void clearList(){
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
      // With no rows every position reports NO_DATA, and getItemCount returns 1 in that case, so
      // only position 0 is ever asked for.
      if(list.size()==0){
          return NO_DATA;
      }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        if(viewType==NO_DATA){

            View noData = LayoutInflater.from(context).inflate(R.layout.alumni_comment_fragment_no_data,viewGroup,false);
            return new RecyclerView.ViewHolder(noData) {
            };
        }
        View  view = LayoutInflater.from(context).inflate(R.layout.alumni_forwarder_item_adapter_layout,viewGroup,false);
        return  new forwarderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
      try {
          // The placeholder holder fails this check, so the empty row is never bound to data.
          if(viewHolder instanceof forwarderHolder){
              forwarderHolder holder = (forwarderHolder) viewHolder;
              forwarderList forward= list.get(position);
              GlideUtils.AlumniHead(holder.headPortrait,context,forward.getIcon());
              holder.nickName.setText(forward.getNick_name());
              // The value from dateToStamp is divided by 1000 and then cast to int; for example,
              // 1,600,000,000,000 becomes 1,600,000,000, which fits in an int.
              int time=(int)(Utils.dateToStamp(forward.getCreatetime())/1000);
              holder.time.setText(Utils.getTimeFormatText(time));
          }
      }catch (Exception E){
          logUtil.e("转发人","onBindViewHolder: "+E.getMessage());
      }
    }

    @Override
    public int getItemCount() {
        if(list.size()==0){
            return 1;
        }
        return list.size();
    }

    private class  forwarderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView headPortrait;
        TextView nickName;
        TextView time;

        forwarderHolder(@NonNull View itemView) {
            super(itemView);
            headPortrait = (ImageView) itemView.findViewById(R.id.headPortrait);
            headPortrait.setOnClickListener(this);
            nickName = (TextView) itemView.findViewById(R.id.nickName);
            time = (TextView) itemView.findViewById(R.id.time);
        }

        @Override
        public void onClick(View v) {
            try {
                if(v.getId()==R.id.headPortrait){
                    Intent intent  = new Intent(context, infoCenterActivity.class);
                    // getAdapterPosition gives the row's current index; if it is NO_POSITION (-1),
                    // list.get throws and the catch below logs the error.
                    intent.putExtra("userId",list.get(getAdapterPosition()).getUser_id());
                    context.startActivity(intent);
                }
            }catch (Exception e){
                logUtil.e("转发人→个人中心","onClick: "+e.getMessage());
            }
        }
    }
}
