/*
 * Feeds a list of PersonalDetailsBean to a RecyclerView, one item_my_classmates row per entry.
 * Each row shows the avatar, name and role name, plus a marker that is visible when ISVALID is not
 * 1. Tapping a row whose ISVALID is 1 opens ContactDetailsActivity with that entry's IM account.
 * The adapter holds the list by reference: updateListView swaps it, clear empties it in place, and
 * both then call notifyDataSetChanged to rebind every row.
 */
package com.norlatro.zhcccus.contact.partment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 自定义RecyclerView中ListView特有的adapter
 */
public class ColleaguesAdapter extends RecyclerView.Adapter<ColleaguesAdapter.ViewHolder> {

    private static final String TAG = "ColleaguesAdapter";
    private List<PersonalDetailsBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    //构造函数
    public ColleaguesAdapter(Context context, List<PersonalDetailsBean> linkedList) {
        mContext = context;
        // The list is not copied, so clear() also empties the caller's list, such as the
        // activity's colleguesList.
        mData = linkedList;
        mInflater = LayoutInflater.from(context);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    //内部类，用来加载item布局，相当于listview中getView中的布局加载
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        //头像
        @Bind(R.id.headPortrait)
        CircleImageView headPortrait;

        @Bind(R.id.userName)
        TextView userName;

        @Bind(R.id.item)
        LinearLayout item;

        @Bind(R.id.identity)
        TextView identity;

        @Bind(R.id.isRegister)
        TextView isRegister;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must precede the listener line, because item is null until bound.
            ButterKnife.bind(this, itemView);

            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() can be NO_POSITION (-1) during a pending layout, and the tap
            // is then ignored; only rows with ISVALID 1 open details.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (mData.get(getAdapterPosition()).getISVALID() == 1) {
                //已注册的同事打开联系人详情
                Intent intent = new Intent(mContext, ContactDetailsActivity.class);
                // The details screen receives the colleague's IM account and a type of 1.
                intent.putExtra("im_account", mData.get(getAdapterPosition()).getIM_ACCOUNT());
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }

        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载item布局
        return new ViewHolder(mInflater.inflate(R.layout.item_my_classmates, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Any failure while binding a row is reported through TCAgent and logged instead of
        // crashing. Views not yet set keep what the recycled holder showed for its previous
        // position.
        try {
            PersonalDetailsBean bean = mData.get(position);
            //设置头像图片
            GlideUtils.loadHead(holder.headPortrait, mContext, bean.getICON());
            //设置姓名
            holder.userName.setText(bean.getXM());
            //身份
            holder.identity.setText(bean.getROLENAME());
            //是否注册

            if (mData.get(position).getISVALID() == 1) {
                // ISVALID 1 hides the marker and any other value shows it. For example, ISVALID 0
                // shows the marker, and onClick ignores taps on that row.
                holder.isRegister.setVisibility(View.GONE);
            } else {
                holder.isRegister.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(mContext, e);
            Log.d(TAG, "onBindViewHolder: " + e.toString());
        }

    }

    //数据的数量
    @Override
    public int getItemCount() {
        // An empty list gives zero rows; the activity shows its no-data layout only for a null
        // result, not for an empty one.
        return mData.size();
    }



    //刷新数据
    public void updateListView(List<PersonalDetailsBean> list) {
        // No diffing is done, so every visible row is rebound, even if the new list differs by one
        // entry.
        mData = list;
        notifyDataSetChanged();
    }
}
