/*
 * Describes one searchable goods item with price, stock, image and two status flags. Every field
 * but from is read-only; from has a setter so local code can tag where the item was opened from,
 * and being Serializable it travels with the other fields.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;

public class SearchGoodsBean implements Serializable {

    private int id;
    private String selfDefineName;
    private String brandName;
    private String specificationName;
    /**
     * shopPrice is a double and storage an int; both stay 0 when never filled.
     */
    private double shopPrice;
    private int storage;
    private String imgUrl;
    private int isJoin;//1 已加入常用药
    private int isOffShelf;//1 已下架
    private String from;//本地：打开的来源

    public int getId() {
        return id;
    }

    public String getSelfDefineName() {
        return selfDefineName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public int getStorage() {
        return storage;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getIsOffShelf() {
        return isOffShelf;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
