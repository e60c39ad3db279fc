/*
 * Grid adapter for the province picker. The constructor marks the entry whose name equals the
 * current label as chosen; a chosen entry is drawn checked and disabled, the rest enabled with a
 * click handler. A tap on an unchosen entry makes it the only chosen one and hands its name to
 * AdapterLisenter, which in addLicensePlate sets the label and closes the popup.
 */
package com.norlatro.zhcccus.personal.MyLicensePlate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.personal.http.provinceBean;

import java.util.List;

public class provinceAdapter extends RecyclerView.Adapter<provinceAdapter.Holder>{

    private List<provinceBean> list;
    private AdapterLisenter lisenter;

    public provinceAdapter(List<provinceBean> list,String def){
        this.list = list;
        // Only sets flags and never clears them; def must be non-null, and a def matching no name
        // leaves every flag as it arrived in the list.
        for (provinceBean bean:list){
            if (def.equals(bean.getProvince_name())){
                bean.setChoose(true);
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_personal_province_dialog_item,parent,false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        provinceBean bean = list.get(position);
        holder.labelName.setText(bean.getProvince_name());
        if(bean.isChoose()){
            // Disabling the chosen box makes it ignore taps, so it cannot be unchecked, and a
            // click listener left from an earlier bind of a recycled holder cannot fire while it
            // is disabled.
            holder.labelName.setEnabled(false);
            holder.labelName.setChecked(true);
        }else {
            holder.labelName.setEnabled(true);
            holder.labelName.setChecked(false);
            holder.labelName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles its state before its click listener runs, so an unchecked
                    // entry reads as checked here on the tap that selects it.
                    if (holder.labelName.isChecked()){
                        selectLabel(bean.getProvince_name());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        CheckBox labelName;
        public Holder(View itemView) {
            super(itemView);
            labelName = (CheckBox) itemView.findViewById(R.id.labelName);
        }
    }

    /**
     * Makes name the sole chosen entry, then calls the listener; the grid is not notified, so the
     * new marks show only when rows are bound again.
     */
    public void selectLabel(String name){
        for (provinceBean bean:list){
            if (name.equals(bean.getProvince_name())){
                bean.setChoose(true);
            }else{
                bean.setChoose(false);
            }
        }
        if (lisenter != null){
            lisenter.setProvince(name);
        }

    }

    public interface AdapterLisenter{
        void setProvince(String name);
    }

    public void setAdapterLisenter(AdapterLisenter lisenter){
        this.lisenter = lisenter;
    }

}
