/*
 * Holds one invoice title from the server and exposes its six text fields through getters only.
 * Implementing Serializable lets it travel as an Intent extra, and because every field is a
 * String, default serialization covers all of them.
 */
package com.norlatro.zhcccus.personal.http;

import java.io.Serializable;

/**
 * 发票抬头（invoice/findInvoiceTitle）：名称、税号、单位地址、电话、开户银行、银行账号。
 * Serializable because the details screen receives it as the "invoice" extra.
 */
public class InvoiceBean implements Serializable {

    private String name;
    private String number;
    private String addrss;
    private String phone;
    private String bankOfDeposit;
    private String bankAccount;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAddrss() {
        return addrss;
    }

    public String getPhone() {
        return phone;
    }

    public String getBankOfDeposit() {
        return bankOfDeposit;
    }

    public String getBankAccount() {
        return bankAccount;
    }
}
