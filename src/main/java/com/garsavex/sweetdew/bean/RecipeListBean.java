/*
 * Summarizes a prescription for a list: docRxId, rfcd and rows of goodsName with qty. Ids and
 * quantities are strings here, unlike the int fields of RecipeDetailBean; all fields are
 * read-only.
 */
package com.garsavex.sweetdew.bean;

import java.util.List;

public class RecipeListBean {

    private String docRxId;
    private String rfcd;
    private List<Details> details;

    public String getDocRxId() {
        return docRxId;
    }

    public String getRfcd() {
        return rfcd;
    }

    public List<Details> getDetails() {
        return details;
    }

    public static class Details {

        private String goodsName;
        private String qty;

        public String getGoodsName() {
            return goodsName;
        }

        public String getQty() {
            return qty;
        }
    }
}
