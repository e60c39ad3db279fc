/*
 * Shows PersonalDetailsBean rows, each with a checkbox, and keeps every bean's checkState matched
 * to Contents.GroupList, the logged-in account and Contents.isGroupMunber. onBindViewHolder sets
 * the state and attaches a toggle listener only to selectable rows, while selectAll and
 * cancelSelect change them in bulk. getCheckLengh compares the checked count with the count cached
 * by updateData and ticks or clears the select-all box through updateShow, which casts the context
 * to WorkerChooseMyFriendActivity, so only that activity can host this adapter.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_friend;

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

public class WorkerChooseFriendAdapter extends RecyclerView.Adapter<WorkerChooseFriendAdapter.ViewHolder>{


	private String TAG = "WorkerChFriendAdapter";

	private Context mContext;
	private LayoutInflater mInflate;
	private List<PersonalDetailsBean> mData;

	/**
	 * Toggleable row total from the last updateData; while it is 0, getCheckLengh clears
	 * select-all.
	 */
	private int count = 0;
	public WorkerChooseFriendAdapter(Context mContext, List<PersonalDetailsBean> data) {
		this.mContext = mContext;
		this.mData = data;
		mInflate = LayoutInflater.from(mContext);
	}

	@Override
	public WorkerChooseFriendAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new WorkerChooseFriendAdapter.ViewHolder(mInflate.inflate(R.layout.check_item,viewGroup,false));
	}

	@Override
	public void onBindViewHolder(final WorkerChooseFriendAdapter.ViewHolder holder, final int position) {
		final PersonalDetailsBean data = mData.get(position);
		holder.name.setText(data.getXM());
		holder.sf.setText(data.getROLENAME());
		GlideUtils.loadHead(holder.headPortrait, mContext, data.getICON());
		// State codes: 1 or 2 from GroupList, then overwritten with 3 for the logged-in account, 5
		// for accounts in Contents.isGroupMunber and 4 when ISVALID is not 1.
		if (Contents.GroupList.contains(data.getIM_ACCOUNT())) {
			mData.get(position).setCheckState(2);
		} else {
			mData.get(position).setCheckState(1);
		}
		holder.box.setOnClickListener(null);
		if (data.getISVALID() == 1) {
			holder.valid.setText("");
			if (data.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))) {
				holder.box.setButtonDrawable(R.drawable.default_select);
				mData.get(position).setCheckState(3);
			} else  {

				if (Contents.isGroupMunber.contains(data.getIM_ACCOUNT())) {
					holder.box.setButtonDrawable(R.drawable.default_select);
					mData.get(position).setCheckState(5);
				} else {
					holder.box.setButtonDrawable(R.drawable.select);
					// The listener writes to data, the same bean as mData.get(position), and runs
					// after the box has toggled, so isChecked gives the new choice.
					holder.box.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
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

		// Only states 1 and 2 change the checked flag; the other states are shown by the drawable
		// set above.
		if (data.getCheckState() == 1) {
			holder.box.setChecked(false);
		} else if (data.getCheckState() == 2) {
			holder.box.setChecked(true);
		}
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
			// sf is made visible on every holder so the ROLENAME written in onBindViewHolder shows
			// whatever the layout's default is.
			sf.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 描述信息
	 *      全选控制
	 */
	public void updateShow(boolean show) {
		((WorkerChooseMyFriendActivity)mContext).setShow(show);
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
		int countSize = 0;
		for (PersonalDetailsBean datum : mData) {
			if (datum.getCheckState() == 2) {
				countSize ++;
			}
		}
		// Example: with count 3, three checked rows tick select-all, two clear it, and four change
		// nothing.
		if (count == 0) {
			updateShow(false);
		} else {
			if (countSize == count) {
				updateShow(true);
			} else if (countSize < count) {
				updateShow(false);
			}
		}
		return countSize;
	}

	/**
	 * 描述信息
	 *      获取总数
	 */
	public int getValidSize() {
		// Counts rows with ISVALID 1 that are neither the logged-in account nor in
		// Contents.isGroupMunber, which are the rows binding leaves in state 1 or 2.
		int count = 0;
		for (PersonalDetailsBean datum : mData) {
			if (datum.getISVALID() == 1 && !datum.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))
					&& !Contents.isGroupMunber.contains(datum.getIM_ACCOUNT()))
				count ++;
		}

		return count;
	}

	/**
	 * 描述信息
	 *      全选
	 */
	public void selectAll() {
		for (PersonalDetailsBean datum : mData) {
			if (datum.getISVALID() == 1 && !datum.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))) {
				// Only state 1 rows become 2 and go to addfriend; the logged-in account and
				// ISVALID rows other than 1 are skipped, and rows in state 5 are left unchanged.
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
		for (PersonalDetailsBean datum : mData) {
			if (datum.getISVALID() == 1 && !datum.getIM_ACCOUNT().equals(LoginUtils.getIM_ACCOUNT(mContext))) {
				// Only state 2 rows return to 1 and go to deletefriend.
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
	public void updateData(List<PersonalDetailsBean> data) {
		this.mData = data;
		this.notifyDataSetChanged();

		// count is refreshed from the new list so that later getCheckLengh calls compare against
		// it.
		count = getValidSize();
	}
}
