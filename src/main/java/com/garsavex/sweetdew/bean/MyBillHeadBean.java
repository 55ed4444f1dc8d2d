/*
 * Holds two amounts for a bill header, a settled amount and a balance, both as String so no
 * rounding or parsing happens here.
 */
package com.garsavex.sweetdew.bean;

public class MyBillHeadBean {

    private String settleAmt;
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getSettleAmt() {
        return settleAmt;
    }

    public void setSettleAmt(String settleAmt) {
        this.settleAmt = settleAmt;
    }
}
