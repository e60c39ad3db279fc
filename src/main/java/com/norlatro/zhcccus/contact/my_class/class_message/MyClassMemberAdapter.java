/*
 * RecyclerView adapter that shows one row per ContactBean: avatar, name and role text, plus a
 * marker whose visibility depends on the ISVALID flag. Tapping a row with ISVALID equal to 1 opens
 * ContactDetailsActivity for that contact. Rows with any other value do nothing when tapped. The
 * list is supplied at construction and replaced wholesale through undateData.
 */
package com.norlatro.zhcccus.contact.my_class.class_message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;

import java.util.List;

public class MyClassMemberAdapter extends RecyclerView.Adapter<MyClassMemberAdapter.ViewHolder> {


    private Context mContext;
    private LayoutInflater mInflate;
    private List<ContactBean> mData;

    public MyClassMemberAdapter(Context mContext, List<ContactBean> mData) {
        this.mContext = mContext;
        // The list is kept by reference, so the caller and the adapter see the same list object.
        this.mData = mData;
        mInflate = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        return new ViewHolder(mInflate.inflate(R.layout.item_my_classmates, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mData != null) {
            ContactBean bean = mData.get(position);


            // ISVALID 1 hides isRegister but keeps its space (INVISIBLE). Any other value removes
            // it from the layout (GONE), so the row spacing differs between the two cases.
            if (bean.getISVALID() == 1) {
                holder.isRegister.setVisibility(View.INVISIBLE);
            } else {
                holder.isRegister.setVisibility(View.GONE);
            }

            holder.identity.setText(bean.getROLENAME());
            holder.userName.setText(bean.getXM());
            // The avatar is loaded through GlideUtils from the ICON value, with the adapter's
            // context.
            GlideUtils.loadHead(holder.headPortrait, mContext, bean.getICON());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Swaps in a new list reference and redraws every row. Changes made later to the old list are
     * no longer shown.
     */
    public void undateData(List<ContactBean> mData) {
        this.mData = mData;

        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. The whole row (the item layout) is the click target, and the holder
     * reads the adapter's current mData at tap time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
            ButterKnife.bind(this, itemView);
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition may return NO_POSITION (-1) while the list is changing, and
            // the tap is then ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Only ISVALID 1 rows open details. The contact is identified by its IM_ACCOUNT, with
            // type fixed at 1.
            if (mData.get(getAdapterPosition()).getISVALID() == 1) {
                Intent intent = new Intent(mContext, ContactDetailsActivity.class);
                intent.putExtra("im_account", mData.get(getAdapterPosition()).getIM_ACCOUNT());
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        }
    }

}
