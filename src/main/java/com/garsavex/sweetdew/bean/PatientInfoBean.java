/*
 * Holds a patient contact: account ids, name, avatar, sex, birth and a local sort key. accid,
 * userId, name, icon and sortLetters have setters so local code can fill or override them; sex and
 * birth are read-only and stay 0 or null unless set from outside. Being Serializable, the sort key
 * travels with the rest of the fields.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;

public class PatientInfoBean implements Serializable {

    private String accid;
    private String userId;
    private String name;
    private String icon;
    private int sex;//1 男
    private String birth;
    private String sortLetters;//拼音首字母，本地排序用

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
