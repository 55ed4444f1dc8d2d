/*
 * Holds a prescription opened for editing: its code, patient name, sex, birth, vctime, rfcd and a
 * list of drug lines. The outer fields have getters only. Each RecipeDetail line has a setter for
 * every field and is Serializable, so lines can be changed in place or passed on one by one.
 * Quantities, prices and doses are all strings, and nothing here checks or converts them.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑处方
 */
public class EditRecipeBean {

    private String code;
    private String name;
    private String sex;
    private String birth;
    private String vctime;
    private String rfcd;
    /**
     * getDetails returns this list itself, so adding or removing lines through it changes this
     * bean.
     */
    private List<RecipeDetail> details;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getVctime() {
        return vctime;
    }

    public String getRfcd() {
        return rfcd;
    }

    public List<RecipeDetail> getDetails() {
        return details;
    }

    /**
     * Has the same fields as ContinueListCopyBean plus remark and edit, so a copied drug can be
     * carried into a line field by field.
     */
    public static class RecipeDetail implements Serializable {

        private String goodsId;
        private String goodsName;
        private String spec;
        private String price;
        private String qty;
        private String dosage;
        private String everyNum;
        private String everyUnit;
        private String usage;
        private String cycle;
        private String unit;
        private String remark;
        /**
         * usageAll is stored as given, and nothing here rebuilds it when usage, cycle, dosage or
         * everyNum are set. It can therefore go stale when those setters are called alone.
         */
        private String usageAll;
        private boolean edit;//本地：是否可编辑

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Price is set as text, so a value such as "12.5" has to be parsed before any sum with
         * qty.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getDosage() {
            return dosage;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        public String getEveryNum() {
            return everyNum;
        }

        public void setEveryNum(String everyNum) {
            this.everyNum = everyNum;
        }

        public String getEveryUnit() {
            return everyUnit;
        }

        public void setEveryUnit(String everyUnit) {
            this.everyUnit = everyUnit;
        }

        public String getUsage() {
            return usage;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUsageAll() {
            return usageAll;
        }

        public void setUsageAll(String usageAll) {
            this.usageAll = usageAll;
        }

        public boolean isEdit() {
            return edit;
        }

        /**
         * edit is false for every line until setEdit(true) is called.
         */
        public void setEdit(boolean edit) {
            this.edit = edit;
        }
    }
}
