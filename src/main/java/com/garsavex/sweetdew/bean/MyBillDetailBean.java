/*
 * Holds a bill's order detail: order number, time, total amount and item lines of goods name,
 * quantity, unit price and amount.
 */
package com.garsavex.sweetdew.bean;

import java.util.List;

public class MyBillDetailBean {

    private String orderNo;
    private String ctime;
    private double totalAmt;
    private List<ItemsBean> items;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCtime() {
        return ctime;
    }

    public double getTotalAmt() {
        return totalAmt;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String goodsName;
        private int qty;
        private double price;
        /**
         * amt is stored as received; nothing here checks it against qty times price or sums items
         * into totalAmt.
         */
        private double amt;

        public String getGoodsName() {
            return goodsName;
        }

        public int getQty() {
            return qty;
        }

        public double getPrice() {
            return price;
        }

        public double getAmt() {
            return amt;
        }
    }
}
