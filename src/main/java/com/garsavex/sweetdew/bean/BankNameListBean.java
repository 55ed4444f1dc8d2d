/*
 * Pairs a bank's display name with its bank code.
 */
package com.garsavex.sweetdew.bean;

public class BankNameListBean {

    private String name;
    private String bankCode;

    public String getName() {
        return name;
    }

    public String getBankCode() {
        return bankCode;
    }
}
