/*
 * Shows each OrganisationBean as one row labelled with its DWMC value. The list is held by
 * reference; update swaps in a new list and redraws every row. Each ViewHolder keeps the bean it
 * last displayed. A tap on a row starts NewWorkerChoosectivity with that bean's DWH and DWMC as
 * extras.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.choose_contact.organisation.customized.NewWorkerChoosectivity;
import com.norlatro.zhcccus.contact.organisation.OrganisationBean;

import java.util.List;

public class WorkerChooseContactOrganisationAdapter extends RecyclerView.Adapter<WorkerChooseContactOrganisationAdapter.ViewHolder> {
    private List<OrganisationBean> mData;
    private LayoutInflater inflater;
    private Context context;
    private String TAG = "OrganisationAdapter";

    /**
     * Keeps the caller's list as given, so later changes to that list show up on the next redraw.
     */
    public WorkerChooseContactOrganisationAdapter(Context context, List<OrganisationBean> list) {
        this.context = context;
        this.mData = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_organisation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Storing the bean on the holder makes a tap use the unit currently shown in that recycled
        // row.
        holder.organisationBean = mData.get(position);
        if (mData != null) {
            holder.tvOrgName.setText(mData.get(position).getDWMC());
            // Log.d rejects a null message, so DWH is passed through String.valueOf.
            Log.d(TAG, String.valueOf(mData.get(position).getDWH()));
        }
    }

    @Override
    public int getItemCount() {
        // Calls size() on the current list, so update must be given a non-null list.
        return mData.size();
    }

    /**
     * notifyDataSetChanged redraws every row, since no per-item changes are tracked.
     */
    public void update(List<OrganisationBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    /**
     * Inner class rather than static, so onClick can use the adapter's context to start the next
     * screen.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_organisation_name)
        TextView tvOrgName;

        OrganisationBean organisationBean;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The next screen reads the unit's DWH under "dwh" and its name under "part_name".
            Intent organisationIntent = new Intent(context, NewWorkerChoosectivity.class);
            organisationIntent.putExtra("dwh", organisationBean.getDWH());
            organisationIntent.putExtra("part_name", organisationBean.getDWMC());
            context.startActivity(organisationIntent);
        }
    }
}
