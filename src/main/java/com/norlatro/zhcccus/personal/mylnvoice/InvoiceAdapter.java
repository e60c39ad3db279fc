/*
 * Shows invoice headers in a RecyclerView, one row per InvoiceBean, and opens
 * invoiceDetailsAcicity for a tapped row. setData replaces the whole list and redraws. Rows read
 * from the current list by position, both when bound and when clicked. The context used for
 * launching is captured from the parent in onCreateViewHolder, so it is set before any holder
 * exists to receive a click.
 */
package com.norlatro.zhcccus.personal.mylnvoice;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.personal.http.InvoiceBean;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceHolder> {
    /**
     * Starts empty, so getItemCount is 0 before setData is called.
     */
    private List<InvoiceBean> data = new ArrayList<>();


    public void setData(List<InvoiceBean> data){
        // A null list is replaced by an empty one, so getItemCount and onBindViewHolder never see
        // null. A non-null list is kept by reference, not copied.
        this.data = data != null ? data : new ArrayList<InvoiceBean>();
        notifyDataSetChanged();
    }

    private Context context;
    @NonNull
    @Override
    public InvoiceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context =viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_personal_my_incoice_layout_item,viewGroup,false);
        InvoiceHolder holder = new InvoiceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceHolder invoiceHolder, int i) {
        // The bank account is shown bare while the other fields get a label prefix. A null field
        // prints as "null" after its label, through string concatenation.
        InvoiceBean bean = data.get(i);
        invoiceHolder.bankNumber.setText(bean.getBankAccount());
        invoiceHolder.unitName.setText("名称："+bean.getName());
        invoiceHolder.number.setText("税号："+bean.getNumber());
        invoiceHolder.address.setText("单位地址："+bean.getAddrss());
        invoiceHolder.phone.setText("电话号码："+bean.getPhone());
        invoiceHolder.bank.setText("开户银行："+bean.getBankOfDeposit());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class InvoiceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView unitName,number,address,phone,bank,bankNumber;

        LinearLayout item;
        public InvoiceHolder(@NonNull View itemView) {
            super(itemView);
            unitName = itemView.findViewById(R.id.unitName);
            number = itemView.findViewById(R.id.number);
            address= itemView.findViewById(R.id.address);
            phone = itemView.findViewById(R.id.phone);
            bank = itemView.findViewById(R.id.bank);
            bankNumber = itemView.findViewById(R.id.bankNumber);
            item = itemView.findViewById(R.id.item);
            // The listener goes on the R.id.item view, so the row layout must contain that id or
            // findViewById returns null here.
            item.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION while the list is changing, and the tap is
            // then ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(context,invoiceDetailsAcicity.class);
            // The bean is passed under the key "invoice", which the details screen reads back with
            // getSerializableExtra.
            intent.putExtra("invoice",data.get(getAdapterPosition()));
            context.startActivity(intent);
        }
    }
}
