/*
 * Read-only detail screen for one invoice header. onCreate reads the InvoiceBean passed under the
 * "invoice" extra before initView runs. initView copies the bean's name, tax number, address,
 * phone, bank and account straight into TextViews. The back arrow finishes the activity.
 */
package com.norlatro.zhcccus.personal.mylnvoice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.personal.http.InvoiceBean;
import com.norlatro.zhcccus.ui.base.BaseActivity;

public class invoiceDetailsAcicity extends BaseActivity implements View.OnClickListener {



    private ImageView titleLeft;
    private TextView title,titleRight;

    private TextView taxNumber, address,phone,bank,bankAccount;

    private TextView name;

    private InvoiceBean invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_details_acicity);
        // Callers must put an InvoiceBean under "invoice". Without it, invoice is null and the
        // first getter in initView throws a NullPointerException.
        invoice = (InvoiceBean) getIntent().getSerializableExtra("invoice");
        initView();
    }

    private void initView(){

        titleLeft = findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText(R.string.MyInvoice);
        titleRight = findViewById(R.id.titleRight);
        titleRight.setVisibility(View.INVISIBLE);
        name = findViewById(R.id.name);
        name.setText(invoice.getName());
        taxNumber = findViewById(R.id.taxNumber);
        // getNumber holds the tax number, the same field the list row labels as tax number.
        taxNumber.setText(invoice.getNumber());
        address = findViewById(R.id.address);
        address.setText(invoice.getAddrss());
        phone = findViewById(R.id.phone);
        phone.setText(invoice.getPhone());
        bank = findViewById(R.id.bank);
        bank.setText(invoice.getBankOfDeposit());
        bankAccount = findViewById(R.id.bankAccount);
        bankAccount.setText(invoice.getBankAccount());


    }

    @Override
    public void onClick(View v) {

        // Only the back arrow has this listener; any other id falls through to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.titleLeft:
                finish();

                break;

            default:
                break;
        }
    }
}
