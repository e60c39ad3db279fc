/*
 * Shows up to three forwarded pictures sized from a base width. A single picture gets width/2 by
 * width*2/3, and several pictures get width/3 squares. For example, a width of 300 gives 150×200
 * for one picture and 100×100 each for two or three. Glide requests are cleared when a row is
 * recycled.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class forwardPictureAdapter extends RecyclerView.Adapter<forwardPictureAdapter.pictureHolder> {

    private List<String> list = new ArrayList<>();

    private int width;

    private Context context;

    public forwardPictureAdapter(List<String> list, int width, Context context){
        this.list.clear();
        // Trims the passed list in place. It removes from the end until index 2 is reached, so
        // five entries lose indices 4 and 3 and keep the first three.
        if(list.size() > 3){
            for(int i = list.size()-1;i >= 0;i--){
                //保留三位固定数据
                if(i == 2){
                    break;
                }else {
                    list.remove(i);
                }
            }
        }
        this.list.addAll(list);
        this.width = width;
        this.context = context;
    }

    /**
     * Swaps in the given list by reference without the three-item trim that the constructor
     * applies.
     */
    public void addDate(List<String> list,int width){
        this.list = list;
        this.width = width;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public pictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_picture,parent,false);
        return new pictureHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull pictureHolder holder, int position) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.picture.getLayoutParams();
        // The size check runs on every bind, so all rows share the one-picture or several-picture
        // sizing.
        if(list.size() == 1){
            params.height = (width * 2 / 3);
            params.width = width / 2;
        }else{
            params.height = (width / 3);
            params.width = width / 3;
        }
        holder.picture.setLayoutParams(params);

        GlideUtils.AlumniPicture(holder.picture,context,list.get(position));
        holder.picture.setImageResource(R.mipmap.service_location);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Cancels any pending Glide load for the view about to be reused.
     */
    @Override
    public void onViewRecycled(@NonNull pictureHolder holder) {
            super.onViewRecycled(holder);
            // 回收时取消Glide请求（释放图片资源）
            ImageView imageView = holder.picture;
            if (imageView != null) {
                Glide.with(context).clear(imageView);
            }
    }

    public class pictureHolder extends RecyclerView.ViewHolder{

        ImageView picture;

        public pictureHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.picture);
        }
    }
}
