/*
 * Shows seasonal services as picture tiles in a RecyclerView, each icon loaded from a server URL
 * built from the item's IMAGE id. The host supplies rows through updataData, which replaces the
 * list and redraws every row. A tap checks the network and then opens the item's LINK in one of
 * two web view activities, chosen by Utils.compareLevel. A long press asks for confirmation and
 * then has the ServicePresenter add that item for the logged-in user. The context and inflater are
 * taken from the parent when a holder is created, so the click and dialog code depends on a holder
 * having been created first.
 */
package com.norlatro.zhcccus.service.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.service.ServicePresenter;
import com.norlatro.zhcccus.service.ServicebItemBean;
import com.norlatro.zhcccus.service.WebViewTest;
import com.norlatro.zhcccus.service.WebViewTestX5;
import com.norlatro.zhcccus.service.bean.RecommenServiceBean;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.NetUtils;
import com.norlatro.zhcccus.util.RoundAngleImageView;
import com.norlatro.zhcccus.util.Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 时令服务适配器
 */

public class SeasonServiceAdapter extends RecyclerView.Adapter<SeasonServiceAdapter.ViewHolder> {

    /**
     * Taken from the RecyclerView's parent in onCreateViewHolder and reused for image loading,
     * toasts, intents and dialogs; it stays null until the first holder is created.
     */
    private Context mContext;
    private String url;
    private LayoutInflater mInflater;
    private String TAG = "ServiceAdapter";
    /**
     * Starts as an empty list, so getItemCount returns 0 until updataData is called.
     */
    private List<RecommenServiceBean.SERVICELISTBean> mData = new ArrayList<>();
    private ServicePresenter servicePresenter;

    public SeasonServiceAdapter(ServicePresenter servicePresenter) {
        this.servicePresenter = servicePresenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mInflater = LayoutInflater.from(mContext);
        return new ViewHolder(mInflater.inflate(R.layout.item_season_or_recommended_service, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            if (mData != null && mData.size() != 0) {
                // The image id sits between the fixed picture path and a fixed suffix; for
                // example, IMAGE "abc" gives .../pictures/abc/6/0.
                GlideUtils.loadPicture(holder.ivServiceIcon, mContext, "http://app.school.example/combfream/rest/files/pictures/" + mData.get(position).getIMAGE()
                        + "/6/0");
            }
        } catch (Exception e) {
            // Any exception during binding is reported through TCAgent and logged instead of
            // thrown, so one bad row does not stop the list from drawing.
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(mContext, e);
            Log.d(TAG, "onBindViewHolder: " + e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Stores the caller's list object itself, not a copy, and redraws all rows; later changes the
     * caller makes to that list show only after another notify.
     */
    public void updataData(List<RecommenServiceBean.SERVICELISTBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @Bind(R.id.iv_season_or_recommended_service)
        RoundAngleImageView ivServiceIcon;

        /**
         * servicebItemBean is never assigned in this class; the long press adds the item of the row.
         */
        ServicebItemBean servicebItemBean;

        /**
         * The holder listens for both taps and long presses on the whole row, so a touch anywhere
         * on the item reaches onClick or onLongClick.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // A state of -1 from NetUtils is treated as no connection: a toast is shown and no
            // activity starts.
            if (NetUtils.getNetWorkState(mContext) == -1) {
                Utils.showShortToast(mContext, "无可用网络");
            } else {
                // If compareLevel returns false, WebViewTestX5 opens; if it returns true,
                // WebViewTest opens. Both get the same url and name extras, taken from LINK and
                // SERVICE_NAME.
                if (!Utils.compareLevel()) {
                    Intent intent = new Intent(mContext, WebViewTestX5.class);
                    // getAdapterPosition is read again for each extra; a click after the item was
                    // removed (NO_POSITION) is ignored above.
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
            // A long press always asks for confirmation first, and returning true at the end
            // consumes the event, so no ordinary click follows it.
            AlertDialog.Builder normalDialog =
                    new AlertDialog.Builder(mContext);
            normalDialog.setTitle("添加在线常用服务？");
            normalDialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read when the user confirms, not when the dialog
                            // opened, so the id sent belongs to the item the holder shows at that
                            // moment; a row removed in the meantime sends nothing.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            servicePresenter.addService(LoginUtils.getUserId(mContext), mData.get(getAdapterPosition()).getSERVICE_ID());
                        }
                    });
            // Cancel does nothing beyond the dialog's default dismiss.
            normalDialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            // 显示
            normalDialog.show();
            return true;
        }
    }
}
