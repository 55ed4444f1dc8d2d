/*
 * Holds one prescription as a plain data object: an id, a total count and a code, plus a list of
 * DetailsBean lines, each naming a goods item with its quantity and usage text. Each field is read
 * and written only through its own getter and setter. Both the outer and the nested class
 * implement Serializable, so the whole object graph can be written out when the list it holds is
 * serializable too.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

public class CommonRecipeBean implements Serializable {

    private  int docRxId;//药方ID
    /**
     * An int, so it reads 0 until set; nothing here checks it against the sum of the detail
     * quantities.
     */
    private  int qty;//药方总数
    private  String rfcd;//药方代码
    /**
     * Holds the caller's list reference itself, not a copy, and stays null until setDetails is
     * called.
     */
    private List<DetailsBean> details;

    public int getDocRxId() {
        return docRxId;
    }

    public void setDocRxId(int docRxId) {
        this.docRxId = docRxId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getRfcd() {
        return rfcd;
    }

    public void setRfcd(String rfcd) {
        this.rfcd = rfcd;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }


    public static class DetailsBean implements Serializable{
        private  int docRxDetailId;//药方详情ID
        private  int goodsId;//商品ID
        private  int qty;//数量
        private  String usage;//用法
        private  String goodsName;//药品名字

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getDocRxDetailId() {
            return docRxDetailId;
        }

        public void setDocRxDetailId(int docRxDetailId) {
            this.docRxDetailId = docRxDetailId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getUsage() {
            return usage;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }
    }
}
