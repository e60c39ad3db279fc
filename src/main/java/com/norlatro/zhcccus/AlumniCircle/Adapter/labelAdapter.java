/*
 * Shows a row of single-choice label checkboxes headed by a synthetic "全部" entry with id "def".
 * addDate rebuilds the list and then runs selectLabel with the constructor's type to check the
 * initial label. Tapping an unchecked box marks it, unchecks every other label through
 * selectLabel, and reports the id to AdapterLisenter. getChooseLabel reads the current choice
 * back.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.norlatro.zhcccus.AlumniCircle.bean.labelBean;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  选择栏目所添加
 * */
public class labelAdapter extends RecyclerView.Adapter<labelAdapter.holder> {

    private Context context;

    private List<labelBean> list = new ArrayList<>();

    /**
     * The label id to pre-select each time addDate rebuilds the list.
     */
    private String type;

    public labelAdapter(String type){
        this.type = type;
    }

    public void addDate(List<labelBean> list){
        this.list.clear();
        labelBean bean = new labelBean();
        bean.setTYPE_NAME("全部");
        bean.setTYPE_ID("def");
        this.list.add(bean);
        this.list.addAll(list);
        selectLabel(type);
        notifyDataSetChanged();
    }

    @Override
    public holder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_choose_label_layout,parent,false);
        holder ho = new holder(view);
        return ho;
    }

    @Override
    public void onBindViewHolder(final holder viewHolder, final int positionFlag) {
        final labelBean bean = list.get(positionFlag);
        viewHolder.labelName.setText(bean.getTYPE_NAME());
        // A checked box is disabled, so the current label cannot be unchecked by tapping it again.
        if(bean.isCheck()){
            viewHolder.labelName.setEnabled(false);
            viewHolder.labelName.setChecked(true);
        }else {
            viewHolder.labelName.setEnabled(true);
            viewHolder.labelName.setChecked(false);
            viewHolder.labelName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled when onClick runs, so isChecked is true for
                    // a tap that selects it.
                    if(viewHolder.labelName.isChecked()){
                        list.get(positionFlag).setCheck(true);
                        lisenter.setLable(selectLabel(bean.getTYPE_ID()));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //选择标签(默认选择)  初始化时要选一次
    public String selectLabel(String type){
        String typeId = "def" ;
        for(labelBean bean : list){
            if(!bean.getTYPE_ID().equals(type)){
                bean.setCheck(false);
            }else{
                bean.setCheck(true);
                typeId = bean.getTYPE_ID();
            }
        }
        return typeId;
    }

    //选择标签
    public String getChooseLabel(){
        String typeId = "def";
        for (labelBean bean: list) {
            if(bean.isCheck()){
                typeId = bean.getTYPE_ID();
                logUtil.e("cc","选中的标签："+bean.getTYPE_NAME() + " " + bean.getTYPE_ID());
                break;
            }
        }
        return typeId;
    }

    private AdapterLisenter lisenter;

    public void setAdapterLisenter(AdapterLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface AdapterLisenter{
        //修改选中的标签
        void setLable(String type);
    }

    public class holder extends RecyclerView.ViewHolder{
        CheckBox labelName;
        public holder(View itemView) {
            super(itemView);
            labelName = itemView.findViewById(R.id.labelName);
        }
    }
}
