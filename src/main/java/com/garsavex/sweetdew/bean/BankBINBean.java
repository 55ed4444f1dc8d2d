/*
 * Holds a bank name and bank code, read through getters only.
 */
package com.garsavex.sweetdew.bean;

public class BankBINBean {

    private String bankName;
    private String bankCode;

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }
}
