/*
 * Carries one drug of a copied prescription with its quantity, price, spec and usage details, all
 * held as strings. It has no setters. EditRecipeBean.RecipeDetail holds the same fields plus
 * remark and a local edit flag, and its values can be set. Any sums over qty or price need parsing
 * first.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;

/**
 * 复制处方的药品
 */
public class ContinueListCopyBean implements Serializable {

    private String goodsId;
    private String goodsName;
    private String qty;
    private String price;
    private String spec;
    private String usage;
    private String cycle;
    private String dosage;
    private String everyNum;
    private String everyUnit;
    private String unit;
    private String usageAll;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }

    public String getUsage() {
        return usage;
    }

    public String getCycle() {
        return cycle;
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

    public String getUnit() {
        return unit;
    }

    public String getUsageAll() {
        return usageAll;
    }
}
