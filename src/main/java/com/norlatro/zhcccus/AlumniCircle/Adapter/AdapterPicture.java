/*
 * Backs a picture-picker grid: addData copies a list of image paths and, while fewer than nine are
 * present, appends the "添加图片" marker as a last "add" tile. onCreateViewHolder sizes every image to
 * a square of the constructor's width, and onBindViewHolder either draws the add icon or loads the
 * path through GlideUtils. Taps go to the onDeleteListener: the add tile calls addPhoto, and a
 * picture's delete icon calls deletePosition with that row's position. The listener must be set
 * before any tile is tapped.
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
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterPicture extends RecyclerView.Adapter<AdapterPicture.holder> {

    /**
     * Holds the image paths, plus at most one trailing "添加图片" marker entry.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Side length in pixels applied to both width and height of every tile's ImageView.
     */
    private int width;

    private Context context;

    private onDeleteListener listener;

    public AdapterPicture(int width) {
        this.width = width;
    }

    /**
     * Replaces the contents rather than appending. Three paths give four items, three pictures
     * plus the add tile. Nine or more paths give no add tile.
     */
    public void addData(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
        if (this.list.size() < 9) {
            this.list.add("添加图片");
        }
        notifyDataSetChanged();
    }

    /**
     * The count includes the add-tile marker when it is present.
     */
    public int getListSize() {
        return list.size();
    }

    @Override
    public holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context for the Glide calls in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_picture_layout, parent, false);
        ImageView imageView = view.findViewById(R.id.imageView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.width = params.height = width;
        imageView.setLayoutParams(params);
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull holder viewHolder, final int position) {
        try {
            // The marker string decides the tile kind, so a real path equal to it would show as
            // the add tile.
            if (list.get(position).equals("添加图片")) {
                Glide.with(context).asDrawable().load(R.drawable.alumni_add).into(viewHolder.imageView);
                viewHolder.delect.setVisibility(View.GONE);
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.addPhoto();
                    }
                });
            } else {
                GlideUtils.AlumniPicture(viewHolder.imageView, context, list.get(position));
                viewHolder.delect.setVisibility(View.VISIBLE);
                viewHolder.delect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.deletePosition(position);
                    }
                });
            }
        } catch (Exception E) {
            logUtil.e("AdapterPicture", "onBindViewHolder: " + E.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class holder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView delect;

        public holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            delect = itemView.findViewById(R.id.delect);
        }
    }

    public void setOnDeleteLisenter(onDeleteListener listener) {
        // A null argument is ignored and the previous listener stays in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface onDeleteListener {
        void addPhoto();
        void deletePosition(int position);
    }
}
