/*
 * Fills a grid with one cell per room member and loads each avatar from the member's user id. The
 * adapter keeps a reference to whatever list it is given; getItemCount reads that list's size.
 * updateData swaps the reference and redraws every cell.
 */
package com.norlatro.zhcccus.qrcode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.message.MucRoomMember;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class QRTribeDetailsAdapter extends RecyclerView.Adapter<QRTribeDetailsAdapter.ViewHolder> {
    private List<MucRoomMember> mData;
    private Context mContext;
    private LayoutInflater mInflate;
    private String url = "";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private static final String TAG = "QRTribeDetailsAdapter";
    public QRTribeDetailsAdapter(List<MucRoomMember> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
        mInflate = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflate.inflate(R.layout.item_tribe_details_member, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding a cell is reported to TCAgent and logged, and the cell is
        // left as it was.
        try {
            // The name view is hidden, so only the avatar shows, but the nickname is still written
            // into it.
            holder.tvMemberName.setVisibility(View.GONE);
            GlideUtils.loadUserImIcon(holder.civMemberIcon,mContext,mData.get(position).getUserId());
            holder.tvMemberName.setText(mData.get(position).getNickName());
        }catch (Exception e){
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(mContext,e);
            Log.d(TAG, "onBindViewHolder: "+e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.iv_tribe_member_icon)
        CircleImageView civMemberIcon;
        @Bind(R.id.tv_tribe_member_name)
        TextView tvMemberName;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only the reference is replaced; the new list is read directly and not copied, and
     * notifyDataSetChanged rebinds every visible cell.
     */
    public void updateData(List<MucRoomMember> list) {
        this.mData = list;
        notifyDataSetChanged();
    }
}
