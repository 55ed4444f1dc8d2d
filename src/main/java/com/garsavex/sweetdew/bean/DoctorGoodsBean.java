/*
 * Describes a goods item in a doctor's list: ids, name, brand, description, price, image, stock
 * and shelf state, plus one local display flag.
 */
package com.garsavex.sweetdew.bean;

public class DoctorGoodsBean {

    private int goodsId;
    private int favoriteId;
    private String goodsName;
    private String brandName;
    private String depict;
    /**
     * price is a double, unlike the string prices in the prescription beans.
     */
    private double price;
    private String imgUrl;
    private int storage;
    private int isOffShelf;//1 已下架
    /**
     * showDelete starts false and is the only field with a setter, so toggling it changes no other
     * value.
     */
    private boolean showDelete;//本地：是否显示删除

    public int getGoodsId() {
        return goodsId;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDepict() {
        return depict;
    }

    public double getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getStorage() {
        return storage;
    }

    public int getIsOffShelf() {
        return isOffShelf;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
