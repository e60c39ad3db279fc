/*
 * Shows a comment thread in which each row begins with clickable blue nicknames, followed by the
 * comment text. A "P-01" row reads "name：text", and any other row reads "name 回复 receiver: text".
 * Two ClickableSpan objects are made once per Holder and get a fresh user id on each bind. Tapping
 * a name sends that user id to onClick.TextOnClick, and tapping elsewhere in the row sends the
 * comment's ids, type, author and position to onClick.onClick, so setOnClick must run first.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.listBean;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.Utils;

import java.util.ArrayList;
import java.util.List;

/*
实现评论中昵称的点击事件
* */
public class commentAdapter extends RecyclerView.Adapter<commentAdapter.Holder> {

    private List<listBean> list = new ArrayList<>();

    private Context context;

    private onClick click;

    /**
     * Empties the list without notifying the RecyclerView, so a refresh must follow elsewhere.
     */
    public void clear(){
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    public void initData(List<listBean> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends one comment and announces only the last slot, so existing rows are not rebound.
     */
    public void addDate(listBean listBean){
        list.add(listBean);
        notifyItemInserted(list.size()-1);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must be set before new Holder runs, because the Holder constructor builds its spans with
        // this context for color lookup.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_comment_list_layout,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        try {
            listBean bean = list.get(position);
            if(!"P-01".equals(bean.getTYPE())){
                // Example: nickname "Li" replying to "Wu" gives "Li 回复 Wu: ", ten characters long.
                // The author span covers 0–2, and the reply span covers 6–10, which includes the
                // trailing ": ".
                String text = bean.getNICK_NAME() + " 回复 "+ bean.getRECEIVE_USER_NAME()+": ";
                int start = (bean.getNICK_NAME()+" 回复 ").length();
                SpannableString spannableString = new SpannableString(text);
                holder.clickText.setUserId(bean.getUSER_ID());
                spannableString.setSpan(holder.clickText,0,bean.getNICK_NAME().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.replyText.setUserId(bean.getRECEIVE_USER_ID());
                spannableString.setSpan(holder.replyText,start,text.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.content.setText(spannableString);
            }else{
                String  text = bean.getNICK_NAME()+"：";
                SpannableString spannableString = new SpannableString(text);
                holder.clickText.setUserId(bean.getUSER_ID());
                // The +1 stretches the author span over the full-width colon as well.
                spannableString.setSpan(holder.clickText,0,bean.getNICK_NAME().length()+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.content.setText(spannableString);
            }
            // The comment body is appended after the span text, so it carries no click span.
            holder.content.append(Utils.getContent(bean.getCONTENT()));
            // Without LinkMovementMethod the ClickableSpans would not receive taps. The
            // transparent highlight hides the press background.
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.content.setHighlightColor(Color.TRANSPARENT);
        }catch (Exception e){
            logUtil.e("cc","数据异常");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClick(onClick click){
        this.click = click;
    }

    public interface onClick{
        void onClick(String COMMENT_ID,String PID,String type,String userId,String nickName , int position);  //评论按钮
        void TextOnClick(String userId); //文字点击
    }

    /**
     * One Holder per row view. Its two span objects are reused across binds, and only their user
     * ids change.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView content;

        UserClickText clickText;

        replyClickText replyText;

        public Holder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            content.setOnClickListener(this);
            content.setLongClickable(false);
            clickText = new UserClickText(context);
            clickText.setOnClick(new UserClickText.OnClick() {
                @Override
                public void onClick(String userId) {
                    click.TextOnClick(userId);
                }
            });
            replyText = new replyClickText(context);
            replyText.setOnClick(new replyClickText.OnClick() {
                @Override
                public void onClick(String userId) {
                    click.TextOnClick(userId);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Skips taps that land while the row is being removed or rebound and has no adapter
            // position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listBean bean = list.get(getAdapterPosition());
            click.onClick(bean.getCOMMENT_ID(),bean.getID(),bean.getTYPE(),bean.getUSER_ID(),bean.getNICK_NAME(),getAdapterPosition());
        }
    }

    /**
     * The blue, non-underlined span over the comment author's name. It forwards its current userId
     * on tap.
     */
    static class UserClickText extends ClickableSpan {

        private Context context;

        private OnClick onClick;

        private String userId;

        public UserClickText(Context context){
            this.context = context;
        }

        public void setUserId(String userId){
            this.userId = userId;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.blue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            onClick.onClick(userId);
        }

        public void setOnClick(OnClick onClick){
            this.onClick = onClick;
        }

        public interface OnClick{
            void onClick(String userId);
        }
    }

    /**
     * The same kind of span, placed over the name of the user being replied to.
     */
    static class replyClickText extends ClickableSpan {

        private Context context;

        private OnClick onClick;

        private String userId;

        public replyClickText(Context context){
            this.context = context;
        }

        public void setUserId(String userId){
            this.userId = userId;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.blue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            onClick.onClick(userId);
        }

        public void setOnClick(OnClick onClick){
            this.onClick = onClick;
        }

        public interface OnClick{
            void onClick(String userId);
        }
    }
}
