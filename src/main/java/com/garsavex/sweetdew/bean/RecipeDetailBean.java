/*
 * Models a saved prescription as a docRxId, an rfcd string and a list of drug rows. Only the
 * nested DetailsBean implements Serializable, so a single row can be serialized on its own while
 * the outer bean cannot. Outer fields are read-only, while every row field has a setter.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 常用处方详情
 */
public class RecipeDetailBean {

    /**
     * Held as an int here, while RecipeListBean keeps its docRxId as a String.
     */
    private int docRxId;
    private String rfcd;
    /**
     * getDetails hands out this very list, so changes a caller makes show up in the bean; it is
     * null unless filled from outside.
     */
    private List<DetailsBean> details;

    public int getDocRxId() {
        return docRxId;
    }

    public String getRfcd() {
        return rfcd;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * One drug line of the prescription; every field has a setter, so rows can be built or edited
     * locally.
     */
    public static class DetailsBean implements Serializable {

        private int docRxDetailId;
        /**
         * goodsId and qty are ints here, while UsageAndDosageBean keeps both as strings, so moving
         * values between the two needs conversion.
         */
        private int goodsId;
        private String goodsName;
        private String selfDefineName;
        private String specificationName;
        /**
         * Dosage, everyNum, everyUnit, usage and cycle are free-form strings; this class does no
         * parsing or checks on them.
         */
        private String dosage;
        private String everyNum;
        private String everyUnit;
        private String usage;
        private String cycle;
        private int qty;
        private String unit;
        private String remark;
        private int type;//本地：1 查看，2 编辑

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

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSelfDefineName() {
            return selfDefineName;
        }

        public void setSelfDefineName(String selfDefineName) {
            this.selfDefineName = selfDefineName;
        }

        public String getSpecificationName() {
            return specificationName;
        }

        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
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

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
