/*
 * A RecyclerView adapter for a list of InfoWinBean entries: each row shows an avatar, a name with
 * a gender icon and a distance in metres, and a tap opens ContactDetailsActivity for that entry.
 * The backing list is either swapped for a new reference or changed in place, and each change is
 * followed by notifyDataSetChanged, which redraws all rows. The holder keeps the bound bean so
 * that its click handler knows whom to open.
 */
package com.norlatro.zhcccus.location.amap;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.InfoWinBean;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class MyAroundAdapter extends RecyclerView.Adapter<MyAroundAdapter.ViewHolder> {
    private static final String TAG = "MyAroundAdapter";
    private List<InfoWinBean> mData;
    private Context mContext;
    private LayoutInflater mInflate;

    public MyAroundAdapter(List<InfoWinBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
        mInflate = LayoutInflater.from(mContext);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row itself, while the parent still
        // supplies the layout params.
        ViewHolder viewHolder = new ViewHolder(mInflate.inflate(R.layout.item_around_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            if (mData != null && mData.size() != 0) {
                // Storing the bean on the holder lets onClick find the entry without going back to
                // the list position.
                holder.infoWinBean = mData.get(position);
                GlideUtils.loadHead(holder.civIcon, mContext, mData.get(position).getICON());
                // 性别图标显示在名字右侧
                if (mData.get(position).getXBM() == 1) {
                    Drawable drawable = MyApplication.getInstance().getResources().getDrawable(R.mipmap.man);
                    // setCompoundDrawables draws nothing without bounds, so the bounds are first
                    // set to the drawable's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tvAroundListName.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Drawable drawable = MyApplication.getInstance().getResources().getDrawable(R.mipmap.woman);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tvAroundListName.setCompoundDrawables(null, null, drawable, null);
                }
                holder.tvAroundListLength.setText("距你" + mData.get(position).getDistance() + "m");
                holder.tvAroundListName.setText(mData.get(position).getNAME());
            }
        } catch (Exception e) {
            // A failing row is reported through TCAgent and logged rather than crashing the list;
            // the row keeps whatever it showed before.
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(mContext, e);
            Log.d(TAG, "onBindViewHolder: " + e.toString());
        }
    }

    @Override
    public int getItemCount() {
        // mData must be non-null here, since its size is read directly.
        return mData.size();
    }

    public void updateList(List<InfoWinBean> infoWinBeanList) {
        // The adapter keeps the caller's list itself, so the add and clear methods below change
        // that same list object.
        mData = infoWinBeanList;
        notifyDataSetChanged();
    }

    public void addMoreData(List<InfoWinBean> infoWinBeanList) {
        // addAll changes the current list in place, so it needs a mutable list; a fixed-size list
        // throws UnsupportedOperationException.
        mData.addAll(infoWinBeanList);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Clearing empties the same list object the caller passed in, not a copy.
        mData.clear();
        notifyDataSetChanged();
    }

    public void addData(List<InfoWinBean> infoWinBeanList) {
        mData.addAll(infoWinBeanList);
        notifyDataSetChanged();
    }

    public void setData(List<InfoWinBean> infoWinBeanList) {
        mData = infoWinBeanList;
        notifyDataSetChanged();
    }

    /**
     * Declared inner, not static, so that onClick can reach the adapter's mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.civ_around_icon)
        CircleImageView civIcon;

        @Bind(R.id.tv_around_name)
        TextView tvAroundListName;
        @Bind(R.id.tv_around_length)
        TextView tvAroundListLength;

        InfoWinBean infoWinBean;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, ContactDetailsActivity.class);
            intent.putExtra("im_account", infoWinBean.getIM_ACCOUNT());
            intent.putExtra("type", 0);
            intent.putExtra("isTel", 1);
            mContext.startActivity(intent);
        }
    }

}
