/*
 * Renders the reply rows under one comment, each as a coloured name prefix followed by the reply
 * text, and reports taps through the onClick interface. initData replaces the internal list.
 * onBindViewHolder builds the spanned prefix from the row's type and names, and the holder's click
 * handler looks the row up again by adapter position.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.commentReplyListBean;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.Utils;

import java.util.ArrayList;
import java.util.List;

/*
 * 动态详情里一条评论下的回复列表：每行 "昵称 回复 昵称: 内容"，昵称蓝色；点击一行交给 framentCommentAdapter
 * （自己的回复可删除，别人的回复可再回复）。
 */
public class replyCAdapter extends RecyclerView.Adapter<replyCAdapter.Holder> {

    /**
     * Owned by the adapter and changed only through initData.
     */
    private List<commentReplyListBean> list = new ArrayList<>();

    private Context context;

    /**
     * May stay null; taps are then ignored.
     */
    private onClick click;

    /**
     * Replaces the rows; null clears them.
     */
    public void initData(List<commentReplyListBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_comment_list_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Any exception while binding, such as a null nick name at the length call, is logged, and
        // the view keeps whatever text it held before.
        try {
            commentReplyListBean bean = list.get(position);
            int blue = context.getResources().getColor(R.color.blue);
            SpannableString spannableString;
            // As in commentAdapter: "P-01" is a plain comment line, any other type a reply naming
            // its receiver.
            if (!"P-01".equals(bean.getTYPE())) {
                // Example: nick "A" and receiver "B" give "A 回复 B: " of length 8. start is 5, so
                // the spans cover 0–1 and 5–8, colouring both names and the trailing ": ".
                String text = bean.getNICK_NAME() + " 回复 " + bean.getRECEIVE_USER_NAME() + ": ";
                int start = (bean.getNICK_NAME() + " 回复 ").length();
                spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(blue), 0, bean.getNICK_NAME().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(blue), start, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // A plain comment prefix is the nick name followed by a full-width colon, all in
                // blue.
                String text = bean.getNICK_NAME() + "：";
                spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(blue), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.content.setText(spannableString);
            // Appended after setText so the content stays uncoloured; the INCLUSIVE_EXCLUSIVE
            // spans do not grow over text added at their end.
            holder.content.append(Utils.getContent(bean.getCONTENT()));
        } catch (Exception e) {
            logUtil.e("replyCAdapter", "数据异常" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClick(onClick click) {
        this.click = click;
    }

    public interface onClick {
        /**
         * @param commentPosition the row's index in this reply list
         */
        void onClick(commentReplyListBean bean, int commentPosition);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView content;

        public Holder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            content.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Reports the row and its index. Nothing happens when there is no listener, or while
            // the position is unknown during a change.
            if (click != null && position != RecyclerView.NO_POSITION) {
                click.onClick(list.get(position), position);
            }
        }
    }
}
