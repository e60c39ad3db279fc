/*
 * Lists the user's online common services followed by one trailing "add more" tile, so the adapter
 * always has one row more than its data. Service rows show a name and an icon loaded from a server
 * URL built from ICON; the last row shows a local drawable instead. Tapping a service opens its
 * LINK in a web view activity chosen by Utils.compareLevel, and tapping the last tile asks
 * ServicePresenter for a link. A long press on a service opens a WringDialog whose confirm removes
 * that service through the presenter. The host changes the contents through updateData and
 * clearService.
 */
package com.norlatro.zhcccus.service.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.dialog.WringDialog;
import com.norlatro.zhcccus.service.ServicePresenter;
import com.norlatro.zhcccus.service.ServicebItemBean;
import com.norlatro.zhcccus.service.WebViewTest;
import com.norlatro.zhcccus.service.WebViewTestX5;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.NetUtils;
import com.norlatro.zhcccus.util.Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线常用服务适配器
 */

public class ServiceCommonlyUserdAdapter extends RecyclerView.Adapter<ServiceCommonlyUserdAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private String TAG = "ServiceCommonlyUserd";
    /**
     * Starts as an empty list, so before updateData the adapter shows only the add-more tile.
     */
    private List<ServicebItemBean> mData = new ArrayList<>();
    private ServicePresenter servicePresenter;
    /**
     * The fragment manager used to show the WringDialog on a long press.
     */
    private FragmentManager manager;

    public ServiceCommonlyUserdAdapter(ServicePresenter servicePresenter, FragmentManager manager) {
        this.servicePresenter = servicePresenter;
        this.manager = manager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mInflater = LayoutInflater.from(mContext);
        return new ViewHolder(mInflater.inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // The position equal to mData.size() is the extra tile: with 3 services, positions 0
            // to 2 bind services and position 3 binds the add-more tile.
            if (position == mData.size()) {
                holder.tvServiceName.setText("添加更多");
                Glide.with(mContext).load(R.drawable.main_service_more).into(holder.ivServiceIcon);
            } else {
                holder.tvServiceName.setText(mData.get(position).getSERVICE_NAME());
                // The icon URL is the fixed picture path, then the item's ICON id, then a fixed
                // suffix.
                GlideUtils.loadPicture(holder.ivServiceIcon, mContext, "http://app.school.example/combfream/rest/files/pictures/" + mData.get(position).getICON() + "/5/0");
            }
        } catch (Exception e) {
            // Binding errors are logged and reported through TCAgent instead of thrown.
            Log.d(TAG, "onBindViewHolder: " + e.toString());
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(mContext, e);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the trailing add-more tile, so an empty list still yields one row.
        return mData.size() + 1;
    }

    public void updateData(List<ServicebItemBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the list object in place; because updateData stores the caller's list without
     * copying, that caller's list is emptied too.
     */
    public void clearService() {
        mData.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @Bind(R.id.iv_item_service_icon)
        CircleImageView ivServiceIcon;
        @Bind(R.id.tv_item_service_name)
        TextView tvServiceName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Taps are ignored unless onClickUtils.isFastClick returns true; this check runs
            // before any position or network check.
            if (!onClickUtils.isFastClick()) {
                return;
            }

            int positon = getAdapterPosition();
            Log.e(TAG, "onClick:位置：" + positon);
            // The add-more tile asks the presenter for the link of "10005" and skips the network
            // check below.
            if (positon == mData.size()) {
                servicePresenter.getLink("10005");
                return;
            }else{

                // With no network (state -1), only a toast is shown and no activity starts.
                if (NetUtils.getNetWorkState(mContext) == -1) {
                    Toast.makeText(mContext, "无可用网络", Toast.LENGTH_SHORT).show();
                } else {

                    if (!Utils.compareLevel()) {
                        Intent intent = new Intent(mContext, WebViewTestX5.class);
                        intent.putExtra("url", mData.get(positon).getLINK());
                        intent.putExtra("name", mData.get(positon).getSERVICE_NAME());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, WebViewTest.class);
                        intent.putExtra("url", mData.get(positon).getLINK());
                        intent.putExtra("name", mData.get(positon).getSERVICE_NAME());
                        mContext.startActivity(intent);
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press on the add-more tile is consumed without showing any dialog.
            if (getAdapterPosition() == mData.size()) {
                return true;
            }
            WringDialog dialog = new WringDialog();
            Bundle bundle = new Bundle();
            bundle.putString("text", mContext.getString(R.string.deleteService));
            dialog.setArguments(bundle);
            dialog.show(manager, "dailog");
            dialog.setSureOnClickeLisenter(new WringDialog.sureOnClickeLisenter() {
                @Override
                public void onClick() {
                    // The position is read at confirm time, so a row removed in the meantime
                    // removes nothing. Otherwise removeService gets the user id and that row's
                    // SERVICE_ID, along with fixed 0 and null arguments.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    servicePresenter.removeService(LoginUtils.getUserId(mContext), mData.get(getAdapterPosition()).getSERVICE_ID(), 0, null);
                }
            });
            return true;
        }
    }
}
