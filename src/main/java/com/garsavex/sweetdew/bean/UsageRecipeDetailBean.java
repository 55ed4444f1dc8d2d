/*
 * Read-only usage and dosage of one prescription drug, identified by goodsName only; dose, count,
 * unit, usage, cycle, qty and remark are all plain strings with no setters, so they stay null
 * unless filled from outside.
 */
package com.garsavex.sweetdew.bean;

/**
 * 处方药品用法用量
 */
public class UsageRecipeDetailBean {

    private String goodsName;
    private String dosage;
    private String everyNum;
    private String everyUnit;
    private String usage;
    private String cycle;
    private String qty;
    private String unit;
    private String remark;

    public String getGoodsName() {
        return goodsName;
    }

    public String getDosage() {
        return dosage;
    }

    public String getEveryNum() {
        return everyNum;
    }

    public String getEveryUnit() {
        return everyUnit;
    }

    public String getUsage() {
        return usage;
    }

    public String getCycle() {
        return cycle;
    }

    public String getQty() {
        return qty;
    }

    public String getUnit() {
        return unit;
    }

    public String getRemark() {
        return remark;
    }
}
