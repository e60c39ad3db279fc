/*
 * Shows recommended services as picture tiles, each icon loaded from a server URL built from the
 * item's IMAGE id. The list is passed in once through the constructor and kept by reference; no
 * method here replaces it. A tap checks the network and then opens the item's LINK in one of two
 * web view activities. A long press shows a WringDialog whose confirm asks the ServicePresenter to
 * add the service for the logged-in user.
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
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.dialog.WringDialog;
import com.norlatro.zhcccus.service.ServicePresenter;
import com.norlatro.zhcccus.service.WebViewTest;
import com.norlatro.zhcccus.service.WebViewTestX5;
import com.norlatro.zhcccus.service.bean.RecommenServiceBean;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.NetUtils;
import com.norlatro.zhcccus.util.Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 推荐服务适配器
 */

public class ServiceRecommendedAdapter extends RecyclerView.Adapter<ServiceRecommendedAdapter.ViewHolder> {

    private static final String TAG = "ServiceRecommended";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list, stored by reference; getItemCount reads its size directly, so it must be
     * non-null whenever the RecyclerView asks for a count.
     */
    private List<RecommenServiceBean.SERVICELISTBean> mData;
    private ServicePresenter servicePresenter;
    private FragmentManager manager;

    public ServiceRecommendedAdapter(List<RecommenServiceBean.SERVICELISTBean> mData, ServicePresenter servicePresenter, FragmentManager manager) {
        this.mData = mData;
        this.servicePresenter = servicePresenter;
        this.manager = manager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and inflater come from the parent when a holder is created, and every later
        // click and dialog uses them.
        mContext = parent.getContext();
        mInflater = LayoutInflater.from(mContext);
        return new ViewHolder(mInflater.inflate(R.layout.item_season_or_recommended_service, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            if (mData != null) {
                // The icon URL is the picture path, then the IMAGE id, then a fixed suffix; a
                // failure here is logged and reported to TCAgent instead of thrown.
                GlideUtils.loadPicture(holder.ivServiceIcon, mContext, "http://app.school.example/combfream/rest/files/pictures/" + mData.get(position).getIMAGE() + "/6/0");
            }
        } catch (Exception e) {
            Log.d(TAG, "onBindViewHolder: " + e.toString());
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(mContext, e);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @Bind(R.id.iv_season_or_recommended_service)
        ImageView ivServiceIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap that arrives after the row left the adapter gives NO_POSITION and is dropped
            // before mData is indexed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // State -1 means no network: only a toast is shown and no activity starts.
            if (NetUtils.getNetWorkState(mContext) == -1) {
                Utils.showShortToast(mContext, "无可用网络");
            } else {
                // If compareLevel returns false, WebViewTestX5 opens; if it returns true,
                // WebViewTest opens. Both get url from LINK and name from SERVICE_NAME.
                if (!Utils.compareLevel()) {
                    Intent intent = new Intent(mContext, WebViewTestX5.class);
                    intent.putExtra("url", mData.get(getAdapterPosition()).getLINK());
                    intent.putExtra("name", mData.get(getAdapterPosition()).getSERVICE_NAME());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, WebViewTest.class);
                    intent.putExtra("url", mData.get(getAdapterPosition()).getLINK());
                    intent.putExtra("name", mData.get(getAdapterPosition()).getSERVICE_NAME());
                    mContext.startActivity(intent);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            WringDialog dialog = new WringDialog();
            Bundle bundle = new Bundle();
            // The dialog receives isCorrect=true and the addService string as arguments, whereas
            // the common-services adapter passes only a text.
            bundle.putBoolean("isCorrect", true);
            bundle.putString("text", mContext.getString(R.string.addService));
            dialog.setArguments(bundle);
            dialog.show(manager, "dailog");
            dialog.setSureOnClickeLisenter(new WringDialog.sureOnClickeLisenter() {
                @Override
                public void onClick() {
                    // The position is read at confirm time, so a row removed in the meantime adds
                    // nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    servicePresenter.addService(LoginUtils.getUserId(mContext), mData.get(getAdapterPosition()).getSERVICE_ID());
                }
            });
            // Returning true consumes the long press, so no click fires after it.
            return true;
        }
    }
}
