/*
 * Shows the subordinate list with one of two row layouts per item, chosen by the bean's TYPE. A
 * value of 1 gives a person row with avatar, name, role and an isRegister view, and any other
 * value gives a unit row with only the name. Tapping a unit row starts a new UnderBranchActivity
 * for that unit, with its KEY_ID as "dwh" and the breadcrumb extended. Tapping a person row whose
 * ISVALID is 1 opens ContactDetailsActivity. The list is held by reference and replaced whole by
 * update.
 */
package com.norlatro.zhcccus.contact.organisation.under_branch;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;

import java.util.List;

public class UnderBranchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<UnderBranchBean> mData;
    private String partName;
    /**
     * Only this value selects the person layout. TYPE 0, the int default, or 2 both fall to the
     * unit layout.
     */
    private final int TYPE_1=1;

    public UnderBranchAdapter(Context context, List<UnderBranchBean> mData, String partName) {
        this.context = context;
        this.mData = mData;
        this.inflater = LayoutInflater.from(context);
        this.partName = partName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==TYPE_1) {
            return new ViewHolderType1(inflater.inflate(R.layout.organisation_item_2_type1, parent, false));
        }else {
            return new ViewHolderType2(inflater.inflate(R.layout.organisation_item_2_type2, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UnderBranchBean underBranchBean = mData.get(position);
        if(holder instanceof ViewHolderType1){
            ViewHolderType1 holder1=((ViewHolderType1) holder);
            GlideUtils.loadHead(holder1.headPortrait, context, underBranchBean.getICON());
            holder1.name.setText(underBranchBean.getMC());
            holder1.identity.setText(underBranchBean.getROLENAME());
            // Both branches set the visibility because holders are recycled, and without the else
            // a reused row could keep the previous item's state. ISVALID 1 hides isRegister, and
            // every other value shows it.
            if (underBranchBean.getISVALID()==1){
                holder1.isRegister.setVisibility(View.GONE);
            }else {
                holder1.isRegister.setVisibility(View.VISIBLE);
            }
        }else if(holder instanceof ViewHolderType2){
            ((ViewHolderType2) holder).name.setText(underBranchBean.getMC());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's TYPE is returned unchanged as the view type, so onCreateViewHolder sees 1 for
        // person rows and anything else for unit rows.
        return  mData.get(position).getTYPE();
    }

    /**
     * The passed list is stored as is, not copied, and notifyDataSetChanged rebinds every visible
     * row.
     */
    public void update(List<UnderBranchBean> mData)
    {
        this.mData=mData;
        notifyDataSetChanged();
    }

    public class ViewHolderType1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView headPortrait;
        TextView name;
        TextView identity;
        LinearLayout personal;
        TextView isRegister;

        public ViewHolderType1(View itemView) {
            super(itemView);
            headPortrait = (CircleImageView) itemView.findViewById(R.id.headPortrait);
            name = (TextView) itemView.findViewById(R.id.name);
            identity = (TextView) itemView.findViewById(R.id.identity);
            personal = (LinearLayout) itemView.findViewById(R.id.personal);
            // Only the inner personal layout receives taps, not the whole item view.
            personal.setOnClickListener(this);
            isRegister=(TextView)itemView.findViewById(R.id.isRegister);
        }

        @Override
        public void onClick(View v) {
            // Taps on people whose ISVALID is not 1 do nothing. getAdapterPosition can be
            // NO_POSITION (-1) during a data change, and the tap is then ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if(mData.get(getAdapterPosition()).getISVALID() != 1)
            {
                return;
            }
            Intent intent = new Intent(context, ContactDetailsActivity.class);
            intent.putExtra("key_id", mData.get(getAdapterPosition()).getKEY_ID());
            intent.putExtra("im_account", mData.get(getAdapterPosition()).getIM_ACCOUNT());
            // This list always sends type 1 together with the person's KEY_ID and IM_ACCOUNT.
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }
    }

    public class ViewHolderType2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        LinearLayout personal;

        public ViewHolderType2(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            personal = (LinearLayout) itemView.findViewById(R.id.personal);
            personal.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(context, UnderBranchActivity.class);
            // The breadcrumb grows one level per tap: partName "Head>Sales" and unit MC "East"
            // give "Head>Sales>East" as the next screen's title.
            intent.putExtra("part_name", partName + ">" + mData.get(getAdapterPosition()).getMC());
            // The unit's KEY_ID becomes the next screen's DWH, so the new activity loads that
            // unit's own subordinates.
            intent.putExtra("dwh", mData.get(getAdapterPosition()).getKEY_ID());
            context.startActivity(intent);
        }
    }

}
