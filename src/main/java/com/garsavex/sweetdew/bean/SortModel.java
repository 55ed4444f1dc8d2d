package com.garsavex.sweetdew.bean;

import java.io.Serializable;

/**
 * Holds a contact row with name, phone, head image, sort letters and a check flag. check starts
 * false; headImage has no setter, so it stays null unless filled from outside the class.
 */
public class SortModel implements Serializable {

    private String name;
    private String phone;
    private String headImage;
    private String sortLetters;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
