/*
 * Carries a prescription record with its id, code and a time text, plus an ArrayList of Details
 * lines giving a goods name, a combined usage, a quantity and a detail text. Every value, counts
 * included, is kept as a String, and both classes are Serializable.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ContinueListBean implements Serializable {
    private String rxId;
    private String rfcd;
    private String utime;
    /**
     * Declared as ArrayList rather than List, so setDetails accepts only that class; the getter
     * returns the same instance that was set, not a copy.
     */
    private ArrayList<Details> details;

    public String getRxId() {
        return rxId;
    }

    public void setRxId(String rxId) {
        this.rxId = rxId;
    }

    public String getRfcd() {
        return rfcd;
    }

    public void setRfcd(String rfcd) {
        this.rfcd = rfcd;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public ArrayList<Details> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<Details> details) {
        this.details = details;
    }

    public static class Details implements Serializable{
        private String detail;
        private String goodsName;
        private String usageAll;
        /**
         * Unlike qty in CommonRecipeBean this is text, so a caller must parse it before doing any
         * arithmetic with it.
         */
        private String qty;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getUsageAll() {
            return usageAll;
        }

        public void setUsageAll(String usageAll) {
            this.usageAll = usageAll;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }
    }


}
