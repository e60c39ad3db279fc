/*
 * RecyclerView adapter for the service list; each row shows an icon loaded through GlideUtils, a
 * name, and a button that adds or removes the service for the current user. Each item's FLAG
 * drives the button: 1 shows delete in grey and 0 shows add. A click calls
 * ServicePresenter.removeService or addService, then flips FLAG and the button locally right after
 * the call. The adapter implements the presenter's callback interfaces so it can be passed to
 * ServicePresenter; only showToast does anything.
 */
package com.norlatro.zhcccus.service.all_service;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.service.PictureBean;
import com.norlatro.zhcccus.service.ServicePresenter;
import com.norlatro.zhcccus.service.ServicebItemBean;
import com.norlatro.zhcccus.service.bean.RecommenServiceBean;
import com.norlatro.zhcccus.service.service_interface.SeasonServiceInterface;
import com.norlatro.zhcccus.service.service_interface.ServiceInterface;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RoundAngleImageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class AllTypeServiceAdapter extends RecyclerView.Adapter<AllTypeServiceAdapter.ViewHolder> implements
        SeasonServiceInterface, ServiceInterface {
    private LayoutInflater inflater;
    private List<ServicebItemBean> mData;
    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    private ServicePresenter servicePresenter;
    private static final String TAG = "AllTypeServiceAdapter";

    /**
     * Keeps the given list reference, not a copy; the activity passes in its own initial list.
     */
    public AllTypeServiceAdapter(List<ServicebItemBean> data, Context context) {
        mData = data;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The presenter and broadcast manager are reassigned each time a holder is created; click
        // handlers read the presenter field when clicked, so they use the most recent one.
        servicePresenter = new ServicePresenter(this,this);
        localBroadcastManager = LocalBroadcastManager.getInstance(parent.getContext());
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_all_type_service, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Guard only: with getItemCount returning the list size, an empty list asks for no
            // rows.
            if (mData == null || mData.size() == 0) {
                return;
            }
            // Stored on the holder, though the click handler reads the item again from mData by
            // position.
            holder.servicebItemBean = mData.get(position);
            // The icon address is built from the item's ICON value between a fixed prefix and
            // suffix.
            GlideUtils.loadPicture(holder.rvAllTypeServiceIcon, mContext, "http://app.campus.example/combfream/rest/files/pictures/" + mData.get(position).getICON() + "/5/0");
            if (!TextUtils.isEmpty(mData.get(position).getSERVICE_NAME())) {
                holder.tvAllServiceName.setText(mData.get(position).getSERVICE_NAME());
            } else {
                holder.tvAllServiceName.setText("推荐应用");
            }
            // A FLAG other than 0 or 1 leaves the button text as the recycled holder last showed
            // it.
            if (mData.get(position).getFLAG() == 1) {
                holder.btIsAdd.setText("删除");
                holder.btIsAdd.setTextColor(mContext.getResources().getColor(R.color.grey_btn_default));
            } else if (mData.get(position).getFLAG() == 0) {
                holder.btIsAdd.setText("添加");

            }

            // Example: an item with FLAG 1 calls removeService(userId, serviceId, 1, item), shows
            // add, sets FLAG to 0 and colours the text #0093dd; the next click calls addService
            // and restores the grey delete state with FLAG 1.
            holder.btIsAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mData.get(position).getFLAG() == 1) {
                        servicePresenter.removeService(LoginUtils.getUserId(mContext), mData.get(position).getSERVICE_ID(), 1, mData.get(position));
                        holder.btIsAdd.setText("添加");
                        try {
                            mContext.getResources().getColorStateList(R.color.themeColor);
                            holder.btIsAdd.setTextColor(Color.BLACK);
                        } catch (Exception e) {
                            Log.d(TAG, "onClick: " + e.toString());
                        }

                        mData.get(position).setFLAG(0);
                        holder.btIsAdd.setTextColor(Color.parseColor("#0093dd"));
                    } else if (mData.get(position).getFLAG() == 0) {
                        servicePresenter.addService(LoginUtils.getUserId(mContext), mData.get(position).getSERVICE_ID());
                        holder.btIsAdd.setText("删除");
                        mData.get(position).setFLAG(1);
                        holder.btIsAdd.setTextColor(mContext.getResources().getColor(R.color.grey_btn_default));
                    }
                }
            });

        } catch (Exception e) {
            // Any exception while binding is logged and reported through TCAgent, so the row may
            // be left partly filled but the list keeps running.
            Log.d(TAG, "onBindViewHolder: " + e.toString());
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(mContext,e);
        }


    }

    @Override
    public int getItemCount() {
        // Reads mData directly, so mData must not be null; setAllUpdateData never stores a null
        // list.
        return mData.size();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * These interface callbacks have no effect here, because the adapter shows no banners,
     * recommendations, titles or links.
     */
    @Override
    public void setBannerData(List<PictureBean> pictureBeanList) {

    }

    @Override
    public void setCommenData(List<ServicebItemBean> commendData) {

    }

    @Override
    public void setRecommendData(List<RecommenServiceBean> recommendData) {

    }

    @Override
    public void updateCommentData() {

    }

    @Override
    public void setCommentTitle(int titleRes) {

    }

    @Override
    public void setLink(String url, String name) {

    }

    @Override
    public void setSeasonServiceInterface(RecommenServiceBean seasonServiceData) {

    }

    @Override
    public void setAllSeasonData(List<ServicebItemBean> servicebItemBeanList) {

    }

    /**
     * Holds one row's views, bound by ButterKnife in the constructor, plus the item last bound to
     * the row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.riv_all_type_service)
        RoundAngleImageView rvAllTypeServiceIcon;
        @Bind(R.id.tv_service_name)
        TextView tvAllServiceName;
        @Bind(R.id.bt_is_add)
        Button btIsAdd;
        ServicebItemBean servicebItemBean;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the list reference and redraws every row; a null or empty list is ignored, so the
     * previous rows stay visible.
     */
    public void setAllUpdateData(List<ServicebItemBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        this.mData = data;
        notifyDataSetChanged();
    }


}
