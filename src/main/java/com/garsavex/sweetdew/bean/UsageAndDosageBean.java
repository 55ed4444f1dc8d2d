/*
 * Carries one drug's usage and dosage for a prescription, with every value but type stored as a
 * string, including goodsId and qty. Every field except type has a setter; type has only a getter,
 * so it stays 0 unless filled from outside the class. Being Serializable, the whole bean can go
 * through Java serialization.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;

public class UsageAndDosageBean implements Serializable {

    /**
     * goodsId is a string here, while RecipeDetailBean.DetailsBean uses an int, so values copied
     * between them need conversion.
     */
    private String goodsId;
    private String selfDefineName;
    private String specificationName;
    private String dosage;
    private String everyNum;
    private String everyUnit;
    private String usage;
    private String cycle;
    /**
     * qty is a string, so any arithmetic on it requires parsing first; its content is not checked
     * here.
     */
    private String qty;
    private String unit;
    private String remark;
    private int type;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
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

    /**
     * No setter exists, so local code cannot change type on this bean.
     */
    public int getType() {
        return type;
    }
}
