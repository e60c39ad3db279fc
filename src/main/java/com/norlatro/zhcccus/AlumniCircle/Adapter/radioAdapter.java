/*
 * Builds a single-choice list. The first row is a fixed entry added by addFirstData, and refresh
 * supplies the remaining rows. A checked row is shown checked and disabled. Tapping an unchecked
 * row makes it the only checked one through setRadioSelect, and getData returns the chosen bean.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.JsonBean;
import com.norlatro.zhcccus.R;

import java.util.ArrayList;
import java.util.List;

public class radioAdapter extends RecyclerView.Adapter<radioAdapter.MyHolder> {
    private List<JsonBean> list = new ArrayList<>();
    private Context context;

    /**
     * Clears the list before adding the fixed row and does not notify. refresh supplies the other
     * rows after it and issues the single notify.
     */
    public void addFirstData(boolean isCheck) {
        list.clear();
        JsonBean jsonBean = new JsonBean();
        jsonBean.setCheck(isCheck);
        jsonBean.setName("不显示");
        list.add(jsonBean);
    }

    /**
     * The fixed row always sits at index 0, so bean k of the argument lands at position k + 1.
     */
    public void refresh(List<JsonBean> list, boolean isCheck) {
        this.list.clear();
        addFirstData(isCheck);
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.location_and_label_layout, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        JsonBean jsonBean = list.get(position);
        holder.name.setText(jsonBean.getName());
        // Row 0 has no nickname, so the nickname is hidden and the name is centred vertically on
        // the left. Other rows show the nickname, with the name at the bottom.
        if (position == 0) {
            holder.nickName.setVisibility(View.GONE);
            holder.name.setGravity(Gravity.LEFT | Gravity.CENTER);
        } else {
            holder.nickName.setVisibility(View.VISIBLE);
            holder.name.setGravity(Gravity.BOTTOM);
            holder.nickName.setText(jsonBean.getNickName());
        }
        // Disabling the checked row stops a tap from unchecking it, and it also makes any listener
        // left over from an earlier bind unreachable.
        if (jsonBean.isCheck()) {
            holder.radio.setEnabled(false);
            holder.radio.setChecked(jsonBean.isCheck());
        } else {
            holder.radio.setEnabled(true);
            holder.radio.setChecked(false);
            holder.radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The CheckBox has already toggled by the time onClick runs, so isChecked
                    // gives the new state.
                    if (holder.radio.isChecked()) {
                        list.get(position).setCheck(true);
                        setRadioSelect(position);
                    } else {
                        list.get(position).setCheck(false);
                    }
                }
            });
        }
    }

    /**
     * Keeps at most one row checked. With three rows and position 2, the flags become false,
     * false, true.
     */
    public void setRadioSelect(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setCheck(true);
            } else {
                list.get(i).setCheck(false);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the last checked bean in list order, or null if no bean is checked.
     */
    public JsonBean getData() {
        JsonBean bean = null;
        for (JsonBean jsonBean : list) {
            if (jsonBean.isCheck()) {
                bean = jsonBean;
            }
        }
        return bean;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView nickName;
        TextView name;

        CheckBox radio;

        MyHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            nickName = (TextView) view.findViewById(R.id.nickName);
            radio = (CheckBox) view.findViewById(R.id.radio);
        }
    }


}
