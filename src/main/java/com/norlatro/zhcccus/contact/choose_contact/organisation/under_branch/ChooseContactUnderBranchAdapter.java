/*
 * Shows the members of one branch as checkable rows and keeps each member's check state in step
 * with the shared selection sets in Contents. onBindViewHolder gives every member a check state (1
 * unselected, 2 selected, 3 the logged-in user, 4 an invalid user, 5 already in the group) and
 * wires the checkbox. selectAll and cancelSelect flip only states 1 and 2 and then refresh the
 * list. update swaps in a new list and stores how many rows are selectable, and getCheckLengh
 * compares the selected count against that number to tell the host activity whether everything is
 * chosen.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation.under_branch;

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

public class ChooseContactUnderBranchAdapter extends RecyclerView.Adapter<ChooseContactUnderBranchAdapter.ViewHolder> {
    private Context mContext;
    private String TAG = "ChooseUnderBranchAdapte";
    private LayoutInflater inflater;
    /**
     * Number of selectable members, set only by update; it stays zero until the first update,
     * which makes getCheckLengh report not all selected.
     */
    private int count = 0;
    private List<PersonalDetailsBean> mData;

    public ChooseContactUnderBranchAdapter(Context context, List<PersonalDetailsBean> data) {
        this.mContext = context;
        mData = data;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public ChooseContactUnderBranchAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.check_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // The bean is the object stored at index i of mData, so state changes made through
        // mData.get(i) and through the bean land on the same member.
        final PersonalDetailsBean organisationMemberBean = mData.get(i);
        viewHolder.name.setText(organisationMemberBean.getXM());
        viewHolder.sf.setText(organisationMemberBean.getROLENAME());

        GlideUtils.loadHead(viewHolder.headPortrait,mContext,organisationMemberBean.getICON());
        // Start from the shared selection set, giving 2 if the account is already chosen and 1
        // otherwise; the branches below may replace this with 3, 4 or 5.
        if (Contents.GroupList.contains(organisationMemberBean.getIM_ACCOUNT())) {
            mData.get(i).setCheckState(2);
        } else {    //未选状态
            mData.get(i).setCheckState(1);
        }
            viewHolder.box.setOnClickListener(null);
            // An ISVALID of 1 marks a usable account; any other value falls through to the ban
            // branch.
            if (organisationMemberBean.getISVALID() == 1) {  //有效用户
                viewHolder.valid.setText("");
                //判断是否为自己
                if (organisationMemberBean.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))) {
                    viewHolder.box.setButtonDrawable(R.drawable.default_select);
                    mData.get(i).setCheckState(3);
                }else if (Contents.isGroupMunber.contains(organisationMemberBean.getIM_ACCOUNT())){  //判断是否已经是群成员
                    viewHolder.box.setButtonDrawable(R.drawable.default_select);
                    mData.get(i).setCheckState(5);
                }else {
                    viewHolder.box.setButtonDrawable(R.drawable.select);
                    // A listener is attached only on this branch; any one from a recycled holder's
                    // earlier row was cleared above.
                    viewHolder.box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A CheckBox toggles itself before its click listener runs, so
                            // isChecked here is already the new state, and the shared set is
                            // updated to match it.
                            if (viewHolder.box.isChecked()) {
                                organisationMemberBean.setCheckState(2);
                                Contents.addfriend(organisationMemberBean.getIM_ACCOUNT());
                            } else {
                                organisationMemberBean.setCheckState(1);
                                Contents.deletefriend(organisationMemberBean.getIM_ACCOUNT());
                            }
                        }
                    });
                }
            } else {  //失效用户
                viewHolder.valid.setText("未注册");
                viewHolder.box.setButtonDrawable(R.drawable.ban);
                mData.get(i).setCheckState(4);
            }

        // Only states 1 and 2 set the checked flag; rows in states 3, 4 and 5 show a fixed
        // drawable and get no click listener.
        if (organisationMemberBean.getCheckState() == 1) {
            viewHolder.box.setChecked(false);
        } else if (organisationMemberBean.getCheckState() == 2) {
            viewHolder.box.setChecked(true);
        }
    }

    /**
     * Precondition: the context passed to the constructor must be a
     * ChooseContactUnderBranchActivity, or this cast throws ClassCastException.
     */
    public void updateShow(boolean select) {
        ((ChooseContactUnderBranchActivity) mContext).setShow(select);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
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
            ButterKnife.bind(this, itemView);
            sf.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts members in state 2 and reports all selected only when that number equals count, for
     * example 3 of 3. With count 0, or with fewer selected, it reports false, and a number above
     * count sends nothing.
     */
    public int getCheckLengh() {
        int size = 0;
        for (PersonalDetailsBean organisationMemberBean : mData) {
            if (organisationMemberBean.getCheckState() == 2) {
                size++;
            }
        }
        if (count == 0){
            updateShow(false);
        }else if (size == count){
            updateShow(true);
        }else if (size < count){
            updateShow(false);
        }
        return size;
    }

    /**
     * Counts the members a user may tick: valid, not the logged-in account and not already a group
     * member, which are the rows that get a click listener in onBindViewHolder.
     */
    public int getValidSize(){
        int size = 0;
        for (PersonalDetailsBean organisationMemberBean : mData) {
            if (organisationMemberBean.getISVALID() == 1 &&
                    ! organisationMemberBean.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))
                    &&!Contents.isGroupMunber.contains(organisationMemberBean.getIM_ACCOUNT())) {
                size++;
            }
        }
        return size;
    }

    /**
     * Skips the logged-in user and invalid users, and only moves state 1 to 2, so rows marked 3, 4
     * or 5 at their last bind stay as they are; each newly selected account is added to the shared
     * set.
     */
    public void selectAll() {
        for (PersonalDetailsBean organisationMemberBean : mData) {
            if (organisationMemberBean.getISVALID() == 1
                    && !organisationMemberBean.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))) { //不能选择自己
                if (organisationMemberBean.getCheckState() == 1) {
                    organisationMemberBean.setCheckState(2);
                    Contents.addfriend(organisationMemberBean.getIM_ACCOUNT());
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Mirror of selectAll: moves state 2 back to 1 and removes each such account from the shared
     * set.
     */
    public void cancelSelect() {
        for (PersonalDetailsBean organisationMemberBean : mData) {
            if (organisationMemberBean.getISVALID() == 1 &&
                    !organisationMemberBean.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))){
                if (organisationMemberBean.getCheckState() == 2){
                    organisationMemberBean.setCheckState(1);
                    Contents.deletefriend(organisationMemberBean.getIM_ACCOUNT());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and recomputes count from it; getCheckLengh compares against the value
     * stored here.
     */
    public void update(List<PersonalDetailsBean> data) {
        this.mData = data;
        notifyDataSetChanged();
        count = getValidSize();
    }
}
