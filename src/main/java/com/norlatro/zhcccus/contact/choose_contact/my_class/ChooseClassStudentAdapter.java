/*
 * Shows a class's students as checkable rows and mirrors each check into shared Contents lists,
 * keyed by IM account. Every bind recomputes a row's state from Contents.GroupList and
 * Contents.isGroupMunber, so those static lists, not the beans, decide what appears checked. count
 * holds how many rows can be selected; updateData sets it. getCheckLengh compares the checked rows
 * against count to drive the activity's select-all box. The context must be
 * ChooseClassStudentActivity, because updateShow casts it.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_class;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;

import java.util.List;

public class ChooseClassStudentAdapter extends RecyclerView.Adapter<ChooseClassStudentAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflate;
    // 上下文和数据类
    private List<PersonalDetailsBean> mData;
    // 可选择的人数
    private int count = 0;
    private static final String TAG = "ChooseClassStudent";

    public ChooseClassStudentAdapter(Context mContext, List<PersonalDetailsBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mInflate = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflate.inflate(R.layout.check_item,parent,false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final PersonalDetailsBean bean = mData.get(position);

        holder.name.setText(bean.getXM());

        holder.sf.setText(bean.getROLENAME());

        // The check state is rebuilt from GroupList on every bind, overwriting whatever state the
        // bean held before.
        GlideUtils.loadHead(holder.headPortrait, mContext,bean.getICON());
        // 选择状态: 1 未选, 2 已选, 3 自己, 4 未注册, 5 已是群成员
        if(Contents.GroupList.contains(bean.getIM_ACCOUNT()))
            mData.get(position).setCheckState(2);
        else
            mData.get(position).setCheckState(1);

        // Cleared first so a recycled holder does not keep the previous row's listener. Only
        // selectable rows get a new one below.
        holder.box.setOnClickListener(null);
        // Rows whose ISVALID is anything other than 1 take state 4 and never get a click listener.
        if(bean.getISVALID()==1){

            holder.valid.setText("");

            //当前用户自己
            if(bean.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))){
                holder.box.setButtonDrawable(R.drawable.default_select);
                mData.get(position).setCheckState(3);
            }else if(Contents.isGroupMunber.contains(bean.getIM_ACCOUNT())){
                holder.box.setButtonDrawable(R.drawable.default_select);
                mData.get(position).setCheckState(5);
            }else {

                // Only this branch attaches a listener, so the user's own row and existing group
                // members cannot be toggled.
                holder.box.setButtonDrawable(R.drawable.select);


            holder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The CheckBox toggles before onClick runs, so isChecked is the state the user
                    // just chose.
                    if(holder.box.isChecked()){

                        bean.setCheckState(2);

                        Contents.addfriend(bean.getIM_ACCOUNT());

                    }else{
                        bean.setCheckState(1);

                        Contents.deletefriend(bean.getIM_ACCOUNT());

                    }
                }
            });
            }

        }else{
            holder.valid.setText("未注册");
            holder.box.setButtonDrawable(R.drawable.ban);
            mData.get(position).setCheckState(4);
        }

        // States 3, 4 and 5 leave the checked flag as the recycled view had it; only the drawable
        // marks those rows.
        if (bean.getCheckState()==1) {

            holder.box.setChecked(false);

        } else if(bean.getCheckState()==2) {

            holder.box.setChecked(true);

        }
    }

    /**
     * 更新全选框状态
     * @param isShow
     */
    public void updateShow(boolean isShow) {

        ((ChooseClassStudentActivity)mContext).setShow(isShow);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 获取当前被选中的对象的个数
     * @return int
     */
    public int getCheckLengh(){
        // Example: with count 10, ten checked rows tick the select-all box and seven untick it.
        // When count is 0 the box is always unticked. A length above count leaves the box
        // unchanged.
        int length = 0;
        for (PersonalDetailsBean bean : mData){
            if(bean.getCheckState()==2)
                length++;
        }

        if(count==0){
            updateShow(false);
        }else{
            if(length==count){
                updateShow(true);
            }else if(length<count){
                updateShow(false);
            }
        }

        return length;
    }

    /**
     * Counts rows that are valid, are not the current user and are not already group members. This
     * is the same set that gets a click listener in onBindViewHolder.
     */
    public int getValidSize(){
        int length = 0;
        for (PersonalDetailsBean bean : mData){

            if(bean.getISVALID()==1){

                //拼接自身和群成员账号过滤
                if(!bean.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))&&!Contents.isGroupMunber.contains(bean.getIM_ACCOUNT()))
                    length++;
            }
        }
        return length;

    }
    /**
     * 全选
     */
    public void selectAll(){
        // Only rows in state 1 change, so rows a bind marked 3, 4 or 5 are left alone. Each newly
        // checked account goes to Contents.addfriend once.
        for (PersonalDetailsBean bean : mData){
            if(bean.getISVALID()==1&&!bean.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))){
                if(bean.getCheckState()==1){
                    bean.setCheckState(2);
                    Contents.addfriend(bean.getIM_ACCOUNT());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public void cancelSelect(){
        // Mirror of selectAll: rows in state 2 go back to 1 and their accounts go to
        // Contents.deletefriend. The redraw then rebuilds the states from GroupList.
        for (PersonalDetailsBean bean : mData) {

            if (bean.getISVALID()==1&&!bean.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))){
                if(bean.getCheckState()==2){
                    bean.setCheckState(1);
                    Contents.deletefriend(bean.getIM_ACCOUNT());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     * @param data
     */
    public void updateData(List<PersonalDetailsBean> data){

        // The adapter keeps the caller's list itself, so it and the activity work on the same
        // rows.
        this.mData = data;
        notifyDataSetChanged();

        //数据更新则重置总数
        count = getValidSize();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.box)
        CheckBox box;
        @Bind(R.id.valid)
        TextView valid;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.headPortrait)
        CircleImageView headPortrait;
        @Bind(R.id.sf)
        TextView sf;

        public ViewHolder(View view) {

            super(view);

            ButterKnife.bind(this, view);

            // Role text is made visible on every row this adapter creates.
            sf.setVisibility(View.VISIBLE);

        }

    }
}
