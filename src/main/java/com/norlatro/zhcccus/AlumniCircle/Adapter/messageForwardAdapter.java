/*
 * Shows a list of rows, each with an avatar, a nickname, a relative time, highlighted SPEAK_REASON
 * text, SPEAK_CONTENT with a bold MYNICK_NAME prefix, and an optional picture grid built from
 * SPEAK_ACCESSORY. Callers fill the shared list through init, addList or clearData, and each of
 * these rebinds every row. onCreateViewHolder captures the context, and binding and the click
 * handler both reuse it. A tap on the avatar opens infoCenterActivity. A tap on the row body or
 * the picture grid opens commentDetailsActivity.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.base.MyGridLayoutManager;
import com.norlatro.zhcccus.AlumniCircle.bean.forwardListBean;
import com.norlatro.zhcccus.AlumniCircle.commentDetailsActivity;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.AlumniCircle.infoCenterActivity;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.util.richTextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class messageForwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list. init and addList copy elements into it, so later changes to a
     * caller's list do not show here.
     */
    private List<forwardListBean> list = new ArrayList<>();
    private  Context context;

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents. An empty argument leaves the list empty, the same as clearData.
     */
    public void init(List<forwardListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates, then rebinds every row rather than only the new
     * range.
     */
    public void addList(List<forwardListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_message_forward_item, parent, false);
        listHolder holder = new listHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof listHolder) {
                final listHolder myHolder = (listHolder) holder;
                forwardListBean bean = list.get(position);
                GlideUtils.AlumniHead(myHolder.headPortrait, context,bean.getICON());
                myHolder.nickName.setText(bean.getNICK_NAME());
                // Divides the parsed date by 1000 and narrows it to int before formatting. For
                // example, 1500000000000 becomes 1500000000, which fits in an int.
                int time = (int) (Utils.dateToStamp(bean.getCreatetime()) / 1000);
                myHolder.time.setText(Utils.getTimeFormatText(time));
                SpannableString text = richTextUtil.setTextHighLight(bean.getSPEAK_REASON());
                myHolder.forwardComment.setText(text);
                // The name is wrapped in bold black markup before Html.fromHtml renders it, so any
                // markup inside SPEAK_CONTENT is interpreted as well.
                String content = "<strong><font color=#000000>" + bean.getMYNICK_NAME() + ": " + "</font></strong>" + bean.getSPEAK_CONTENT();
                myHolder.contnet.setText(Html.fromHtml(content));
                if (!TextUtils.isEmpty(bean.getSPEAK_ACCESSORY())) {
                    // Splits on commas: "a.jpg,b.jpg" gives two entries and a three-column grid,
                    // while "a.jpg" gives one column. A trailing comma adds no entry, because
                    // String.split drops trailing empty strings.
                    final List<String> picture = new ArrayList<>(Arrays.asList(bean.getSPEAK_ACCESSORY().split(",")));
                    if (picture.size() > 1) {
                        final MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(context, 3);
                        myHolder.recyclerView.setLayoutManager(myGridLayoutManager);
                    } else {
                        final MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(context, 1);
                        myHolder.recyclerView.setLayoutManager(myGridLayoutManager);
                    }
                    // Creating the picture adapter is posted so it runs after layout. By then
                    // getWidth returns the measured width rather than 0, and that width is passed
                    // to forwardPictureAdapter.
                    myHolder.recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            final forwardPictureAdapter pictureAdapter = new forwardPictureAdapter(picture, myHolder.recyclerView.getWidth(), context);
                            myHolder.recyclerView.setItemAnimator(null);
                            myHolder.recyclerView.setHasFixedSize(true);
                            myHolder.recyclerView.setAdapter(pictureAdapter);
                        }
                    });
                } else {
                    // Holders are recycled, so without this a row with no pictures would keep the
                    // grid of the row it last showed.
                    myHolder.recyclerView.setAdapter(null);
                }
            }
        }catch (Exception e){
            logUtil.e("消息中心转发人", e.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class listHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
        ImageView headPortrait;
        TextView nickName;
        TextView time;
        TextView forwardComment;

        TextView contnet;

        LinearLayout intent;
        RecyclerView recyclerView;

        @SuppressLint("ClickableViewAccessibility")
        public listHolder(@NonNull View itemView) {
            super(itemView);
            headPortrait = (ImageView) itemView.findViewById(R.id.headPortrait);
            headPortrait.setOnClickListener(this);
            intent =(LinearLayout) itemView.findViewById(R.id.intent);
            intent.setOnClickListener(this);
            nickName = (TextView) itemView.findViewById(R.id.nickName);
            time = (TextView) itemView.findViewById(R.id.time);
            forwardComment = (TextView) itemView.findViewById(R.id.forwardComment);
            contnet = (TextView) itemView.findViewById(R.id.contnet);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            // On finger-up inside the picture grid, the row body's click is fired, so a tap on a
            // picture opens the same details screen. Returning false lets the grid still handle
            // the touch itself.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction()==MotionEvent.ACTION_UP){
                        intent.performClick();
                    }
                    return false;
                }
            });
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time. If it is NO_POSITION (-1), list.get throws and the
            // catch only logs, so no activity starts.
            try {
                Intent intent = new Intent();
                // The view id picks the target. The avatar sends SPEAK_USER as userId. The row
                // body sends SPEAK_ID as speakId and SPEAK_USER as authorId.
                switch (view.getId()) {
                    case R.id.headPortrait:
                        intent.setClass(context, infoCenterActivity.class);
                        intent.putExtra("userId", list.get(getAdapterPosition()).getSPEAK_USER());
                        break;
                    case R.id.intent:
                        intent.setClass(context, commentDetailsActivity.class);
                        intent.putExtra("speakId", list.get(getAdapterPosition()).getSPEAK_ID());
                        intent.putExtra("authorId", list.get(getAdapterPosition()).getSPEAK_USER());
                        break;
                }
                context.startActivity(intent);
            }catch (Exception e){
                logUtil.e("消息中心-转发-点击事件", e.getMessage());
            }
        }
    }
}
