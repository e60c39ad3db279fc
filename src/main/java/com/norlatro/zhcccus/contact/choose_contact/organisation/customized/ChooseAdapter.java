/*
 * Feeds a RecyclerView that lets the user pick people for a group from one department's members
 * and sub-departments. Each UnderBranchBean is shown as a department row (TYPE 2) or a person row
 * (TYPE 1). Binding a person row derives its check state from the shared Contents.GroupList and
 * Contents.isGroupMunber collections. Box clicks, selectAll and cancelSelect write both the bean
 * state and GroupList through Contents.addfriend and deletefriend. update also sets count, the
 * number of selectable people, which getCheckLengh compares against to drive the host activity's
 * select-all box.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation.customized;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.organisation.under_branch.UnderBranchBean;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<UnderBranchBean> mData = new ArrayList<UnderBranchBean>();
    private LayoutInflater inflater;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final static int ORG = 1000;
    private final static int PERSON = 2000;
    private String TAG = "ChooseUnderBranchAdapte";
    /**
     * Number of selectable people in the current list, as counted by getValidSize when update
     * runs; it stays zero until then.
     */
    private int count = 0;

    public ChooseAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only ORG and PERSON get a holder; getItemViewType returns the default type for any other
        // TYPE value, and that reaches the null branch.
        if (viewType == ORG) {
            return new orgViewHolder(inflater.inflate(R.layout.item_organisation, parent, false));
        } else if (viewType == PERSON) {
            return new ViewHolder(inflater.inflate(R.layout.check_item, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder Oholder, int position) {
        UnderBranchBean bean = mData.get(position);
        if (Oholder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) Oholder;
            holder.name.setText(bean.getMC());
            holder.sf.setText(bean.getROLENAME());
            GlideUtils.loadHead(holder.headPortrait, mContext, bean.getICON());
            // Check states used here: 1 unchecked, 2 checked, 3 the logged-in user, 4 an
            // unregistered person or a department, 5 an account in isGroupMunber. The state starts
            // from GroupList membership and is overridden below for the fixed cases.
            if (Contents.GroupList.contains(bean.getIM_ACCOUNT())) {
                mData.get(position).setCheckState(2);
            } else {
                mData.get(position).setCheckState(1);
            }
            //根据是否注册显示不同样式
            holder.box.setOnClickListener(null);
            if (bean.getISVALID() == 1) {
                // 1: 已注册 0是未注册
                holder.valid.setText("");
                // The logged-in user and existing group members are shown as fixed and get no
                // click listener. Any listener from an earlier row is cleared above.
                if (bean.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))) {
                    holder.box.setButtonDrawable(R.drawable.default_select);
                    mData.get(position).setCheckState(3);
                } else if (Contents.isGroupMunber.contains(bean.getIM_ACCOUNT())) {
                    holder.box.setButtonDrawable(R.drawable.default_select);
                    mData.get(position).setCheckState(5);
                } else {
                    holder.box.setButtonDrawable(R.drawable.select);
                    holder.box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener runs after the CheckBox has toggled itself, so
                            // isChecked already gives the new value; the bean and GroupList are
                            // updated to match it.
                            if (holder.box.isChecked()) {
                                bean.setCheckState(2);
                                Contents.addfriend(bean.getIM_ACCOUNT());
                            } else {
                                bean.setCheckState(1);
                                Contents.deletefriend(bean.getIM_ACCOUNT());
                            }
                        }
                    });
                }

            } else {
                holder.valid.setText("未注册");
                holder.box.setButtonDrawable(R.drawable.ban);
                mData.get(position).setCheckState(4);
            }
            // Only states 1 and 2 set the box's checked flag; the other states change only its
            // drawable.
            if (bean.getCheckState() == 1) {
                holder.box.setChecked(false);
            } else if (bean.getCheckState() == 2) {
                holder.box.setChecked(true);
            }

        } else if (Oholder instanceof orgViewHolder) {
            orgViewHolder holder = (orgViewHolder) Oholder;
            holder.orgName.setText(bean.getMC());
            // Department rows take state 4, so they never count as checked in getCheckLengh.
            mData.get(position).setCheckState(4);
        }
    }

    /**
     * Casts the context to NewWorkerChoosectivity, so the adapter must be built with that
     * activity; any other context throws ClassCastException here.
     */
    public void updateShow(boolean isShow) {
            ((NewWorkerChoosectivity)mContext).setShow(isShow);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.get(position).getTYPE() == 2) {
            return ORG;
        } else if (mData.get(position).getTYPE() == 1) {
            return PERSON;
        }
        return super.getItemViewType(position);
    }

    /**
     * Counts rows in state 2 and syncs the host's select-all box. With count 3, three checked rows
     * tick it and two untick it. When count is 0 it is always unticked, and a checked total above
     * count leaves it unchanged.
     */
    public int getCheckLengh() {
        int countSize = 0;
        for (UnderBranchBean bean : mData) {
            if (bean.getCheckState() == 2)
                countSize++;
        }
        if (this.count == 0) {
            updateShow(false);
        } else if (countSize == count) {
            updateShow(true);
        } else if (countSize < count) {
            updateShow(false);
        }
        return countSize;
    }

    /**
     * Counts registered people other than the logged-in user and not in isGroupMunber, which are
     * exactly the rows that get a click listener in onBindViewHolder.
     */
    public int getValidSize() {
        int count = 0;
        for (UnderBranchBean bean : mData) {
            if (bean.getISVALID() == 1 && !(bean.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))) && !(Contents.isGroupMunber.contains(bean.getIM_ACCOUNT()))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Checks every registered row in state 1 except the logged-in user and adds its account to
     * GroupList, then rebinds all rows so the boxes follow the new states.
     */
    public void selectAll() {
        for (UnderBranchBean bean : mData) {
            if (bean.getISVALID() == 1 && !(bean.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))) && bean.getCheckState() == 1) {
                bean.setCheckState(2);
                Contents.addfriend(bean.getIM_ACCOUNT());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reverses selectAll for rows in state 2: sets them back to 1, removes them from GroupList and
     * rebinds.
     */
    public void cancelSelect() {
        for (UnderBranchBean bean : mData) {
            if (bean.getISVALID() == 1 && !(bean.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))) && bean.getCheckState() == 2) {
                bean.setCheckState(1);
                Contents.deletefriend(bean.getIM_ACCOUNT());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes made by the caller show up
     * here; count is recomputed for the new list.
     */
    public void update(List<UnderBranchBean> datas) {
        this.mData = datas;
        notifyDataSetChanged();
        this.count = getValidSize();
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

        /**
         * bind fills the annotated fields, so sf can only be used after it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            sf.setVisibility(View.VISIBLE);
        }
    }


    public class orgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView orgName;
        LinearLayout next;

        public orgViewHolder(@NonNull View itemView) {
            super(itemView);
            orgName = itemView.findViewById(R.id.tv_organisation_name);
            next = itemView.findViewById(R.id.ll_have_next_level);
            next.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // Opens another instance of this picker for the tapped department, passing its
                // KEY_ID as dwh and MC as part_name, which the new activity reads for its request
                // and title. Any exception from the lookup is caught and logged.
                if (mData.get(getAdapterPosition()).getTYPE() == 2) {//是部门
                    Intent intent = new Intent(mContext, NewWorkerChoosectivity.class);
                    intent.putExtra("dwh", mData.get(getAdapterPosition()).getKEY_ID());
                    intent.putExtra("part_name", mData.get(getAdapterPosition()).getMC());
                    mContext.startActivity(intent);
                }
            } catch (Exception E) {
                logUtil.e(TAG, "onClick:跳转下级  " + E.getMessage());
            }
        }
    }
}
