/*
 * Lays out post pictures as square cells a third of the given width, or as one larger tile when
 * there is a single picture. A tap opens seePictureActivity with the full list and the tapped
 * index. Images load through GlideUtils only after loadPicture(true); until then each cell shows a
 * placeholder. Glide requests are cleared when a holder is recycled.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norlatro.zhcccus.AlumniCircle.seePictureActivity;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class pictureAdapter extends RecyclerView.Adapter<pictureAdapter.pictureHolder> {

    private List<String> list = new ArrayList<>();
    private int width;
    private Context context;
    private pictureOnClick pictureOnClick;

    private boolean isLoad;

    /**
     * Keeps the caller's list object itself, not a copy, so changes the caller makes to it show on
     * the next bind.
     */
    public pictureAdapter(List<String> list, int width, Context context) {
        this.list = list;
        this.width = width;
        this.context = context;
    }

    /**
     * Swaps in a new list reference and width, then rebinds every cell.
     */
    public void addDate(List<String> list, int width) {
        this.list = list;
        this.width = width;

        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. Cells that are already bound keep their current image until they are
     * bound again.
     */
    public  void loadPicture(boolean isload){
        isLoad = isload;
    }


    @NonNull
    @Override
    public pictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_picture, parent, false);
        pictureHolder holder = new pictureHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull pictureHolder holder, int position) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.picture.getLayoutParams();
        // With a width of 900, a single picture is 450 wide and 600 high, while with several
        // pictures each cell is 300 by 300.
        if (list.size() == 1) {
            params.height = width * 2 / 3;
            params.width = width / 2;
        } else {
            params.height = width / 3;
            params.width = width / 3;
        }
        holder.picture.setLayoutParams(params);

        if (isLoad){
            GlideUtils.AlumniPicture(holder.picture,context,list.get(position));
        }else {
            holder.picture.setImageResource(R.mipmap.service_location);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onViewRecycled(@NonNull pictureHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.picture;
        if (imageView != null) {
            // Cancels any pending load on the recycled view, so an earlier request cannot land on
            // it after it is bound to another position.
            Glide.with(context).clear(imageView);
        }
    }

    public class pictureHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView picture;

        public pictureHolder(View item) {
            super(item);
            picture = (ImageView) item.findViewById(R.id.picture);
            picture.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            //图片点击事件
            Intent intent = new Intent(context, seePictureActivity.class);
           // REORDER_TO_FRONT brings an existing seePictureActivity in the task forward instead of
           // starting a new one on top of it.
           intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putStringArrayListExtra("picture", (ArrayList<String>) list);
            intent.putExtra("position", getAdapterPosition());
            context.startActivity(intent);
        }
    }

    public interface pictureOnClick {
        void onClick(List<String> picture, int position);
    }

    public void setPictureOnClick(pictureAdapter.pictureOnClick pictureOnClick) {
        this.pictureOnClick = pictureOnClick;
    }
}
