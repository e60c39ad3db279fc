/*
 * Shows a checkable list of ContactBean rows and keeps each bean's checkState in line with the
 * shared selection in Contents. onBindViewHolder works out the state from Contents.GroupList, the
 * logged-in account and Contents.isGroupMunber, and gives a click listener only to rows that may
 * be toggled. selectAll and cancelSelect change many rows at once and then redraw. getCheckLengh
 * compares the checked count with the count cached by updateData and passes the result to the
 * hosting activity's select-all box through updateSelectAll, so the context given to the
 * constructor must be the activity that matches type.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_class_mates;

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
import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.contact.choose_contact.my_teacher.CMyTeacherActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;

import java.util.List;

/**
 * 描述信息
 *      我的班同学适配器
 */
public class ChooseClassMatesAdapter extends RecyclerView.Adapter<ChooseClassMatesAdapter.ViewHolder> {

    private static final String TAG = "ChooseClassMatesAdapter";
    private Context mContext;
    private LayoutInflater mInflate;
    private List<ContactBean> mData;
    /**
     * type comes from whereFrom: 1 puts ROLENAME in sf and reports to CMclassMateActivity, 2 puts
     * KCMC in sf and reports to CMyTeacherActivity, and any other value shows KCMC and reports to
     * no activity.
     */
    private int type;

    /**
     * Number of toggleable rows that getValidSize found at the last updateData; it stays 0 until
     * then, and while it is 0 getCheckLengh always clears select-all.
     */
    private int count = 0;
    public ChooseClassMatesAdapter(Context mContext, List<ContactBean> data, int whereFrom) {
        this.type = whereFrom;
        this.mContext = mContext;
        this.mData = data;
        mInflate = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflate.inflate(R.layout.check_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // data is the same object as mData.get(position), so the setCheckState calls below and the
        // one in the click listener all write to the bean held in the list.
        final ContactBean data = mData.get(position);
        holder.name.setText(data.getXM());
        GlideUtils.loadHead(holder.headPortrait, mContext, data.getICON());
        // checkState codes: 1 selectable and unchecked, 2 selectable and checked, 3 the logged-in
        // account, 4 ISVALID not 1, 5 account in Contents.isGroupMunber. This GroupList test runs
        // first and is overwritten for 3, 4 and 5, so only rows that reach the select branch keep
        // 1 or 2.
        if (Contents.GroupList.contains(data.getIM_ACCOUNT())) {
            mData.get(position).setCheckState(2);
        } else {
            mData.get(position).setCheckState(1);
        }
        holder.box.setOnClickListener(null);
        if (data.getISVALID() == 1) {
            holder.valid.setText("");
            if (data.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))) { //当前用户
                holder.box.setButtonDrawable(R.drawable.default_select);
                mData.get(position).setCheckState(3);
            } else {

                if (Contents.isGroupMunber.contains(data.getIM_ACCOUNT())) { //群成员
                    holder.box.setButtonDrawable(R.drawable.default_select);
                    mData.get(position).setCheckState(5);
                } else {
                    holder.box.setButtonDrawable(R.drawable.select);
                    // The listener is set only on the selectable branch. It is cleared before the
                    // branches, so a recycled holder keeps no listener from an earlier row.
                    holder.box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // CheckBox toggles itself before the click listener runs, so isChecked
                            // here is the new value the user just chose.
                            if (holder.box.isChecked()) {
                                data.setCheckState(2);
                                Contents.addfriend(data.getIM_ACCOUNT());
                            } else {
                                data.setCheckState(1);
                                Contents.deletefriend(data.getIM_ACCOUNT());
                            }
                        }
                    });
                }
            }
        } else {
            holder.valid.setText("未注册");
            holder.box.setButtonDrawable(R.drawable.ban);
            mData.get(position).setCheckState(4);
        }
        if (type == 1) {
            holder.sf.setText(data.getROLENAME());
        } else {    //课程的状态
            holder.sf.setText(data.getKCMC());
        }

        // Only states 1 and 2 set the box's checked flag; states 3, 4 and 5 are shown through the
        // button drawable chosen above.
        if (data.getCheckState() == 1) {
            holder.box.setChecked(false);
        } else if (data.getCheckState() == 2) {
            holder.box.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * 描述信息
     *      获取选择项数
     */
    public int getCheckLengh() {
        // Counts rows in state 2, using whatever checkState was last written by binding, the click
        // listener, selectAll or cancelSelect.
        int countSize = 0;
        for (ContactBean datum : mData) {
            if (datum.getCheckState() == 2) {
                countSize ++;
            }
        }
        // Example: with count 4, four checked rows tick select-all, three clear it, and five leave
        // it as it was because neither branch matches.
        if (count == 0) {
            updateSelectAll(false);
        } else {
            if (countSize == count) {
                updateSelectAll(true);
            } else if (countSize < count) {
                updateSelectAll(false);
            }
        }

        return countSize;
    }

    /**
     * Counts the rows onBindViewHolder leaves in state 1 or 2: ISVALID 1, not the logged-in
     * account and not in Contents.isGroupMunber. The local count hides the field, which updateData
     * sets from this result.
     */
    public int getValidSize() {
        int count = 0;
        for (ContactBean datum : mData) {
            if (datum.getISVALID() == 1 && !datum.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))
                    && !Contents.isGroupMunber.contains(datum.getIM_ACCOUNT())) {
                count ++;
            }
        }
        return count;
    }

    /**
     * 描述信息
     *      全选控制
     */
    public void updateSelectAll(boolean show) {
        // The casts throw ClassCastException if mContext is not the activity that type names.
        if (type == 1) {
            ((CMclassMateActivity)mContext).setShow(show);
        } else if (type == 2) {
            ((CMyTeacherActivity)mContext).setShow(show);
        }
    }

    /**
     * 描述信息
     *      全选
     */
    public void selectAll() {
        for (ContactBean datum : mData) {
            if (datum.getISVALID() == 1 && !datum.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))) {
                // Only state 1 rows move to 2, so rows already checked and rows marked 3, 4 or 5
                // during binding are left alone and are not passed to addfriend.
                if (datum.getCheckState() == 1) {
                    datum.setCheckState(2);
                    Contents.addfriend(datum.getIM_ACCOUNT());
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * 描述信息
     *      取消选择
     */
    public void cancelSelect() {
        for (ContactBean datum : mData) {
            if (datum.getISVALID() == 1 && !datum.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))) {
                // Mirror of selectAll: only rows in state 2 go back to 1 and are passed to
                // deletefriend.
                if (datum.getCheckState() == 2) {
                    datum.setCheckState(1);
                    Contents.deletefriend(datum.getIM_ACCOUNT());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 描述信息
     *      更新数据
     */
    public void updateData(List<ContactBean> data) {
        this.mData = data;
        this.notifyDataSetChanged();

        // count is taken from the new list, so from here on getCheckLengh compares against the new
        // toggleable total.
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the five @Bind fields through ChooseClassMatesAdapter$ViewHolder$$ViewBinder;
            // this has to happen before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
