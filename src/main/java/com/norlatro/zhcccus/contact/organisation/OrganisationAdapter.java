/*
 * Shows each organisation's name as a row and opens the branch screen for the tapped organisation.
 * It passes that screen the unit number and the name prefixed with ">". The list is held by
 * reference and replaced as a whole by update, which rebinds every row. ViewHolder is an inner
 * class, so its click handler reads the adapter's current mData and context.
 */
package com.norlatro.zhcccus.contact.organisation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.organisation.under_branch.UnderBranchActivity;

import java.util.List;

public class OrganisationAdapter extends RecyclerView.Adapter<OrganisationAdapter.ViewHolder> {

    private String TAG = "OrganisationAdapter";

    private LayoutInflater inflater;
    private Context context;
    private List<OrganisationBean> mData;

    public OrganisationAdapter(Context context, List<OrganisationBean> mData) {
        this.context = context;
        this.mData = mData;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params, and
        // RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.organisation_item_2_type2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mData != null) {
            holder.name.setText(mData.get(position).getDWMC());
            // Log rejects a null message, so DWH is passed through String.valueOf.
            Log.d(TAG, String.valueOf(mData.get(position).getDWH()));
        }

    }

    @Override
    public int getItemCount() {
        // mData must be non-null here: the activity passes an initialised list, and update is only
        // called with a non-null one.
        return mData.size();
    }

    public void update(List<OrganisationBean> mData) {
        this.mData = mData;

        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout personal;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);

            personal = (LinearLayout) itemView.findViewById(R.id.personal);

            // Only taps on the personal container open the branch screen, not taps anywhere on the
            // item view.
            personal.setOnClickListener(this);
        }

        /**
         * getAdapterPosition is NO_POSITION (-1) during a pending layout change, and the tap is
         * then ignored.
         */
        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;


            Intent intent = new Intent(context, UnderBranchActivity.class);

            intent.putExtra("dwh", mData.get(getAdapterPosition()).getDWH());

            // For example, the name "Finance" reaches UnderBranchActivity as ">Finance".
            intent.putExtra("part_name", ">" + mData.get(getAdapterPosition()).getDWMC());

            context.startActivity(intent);

        }
    }

}
