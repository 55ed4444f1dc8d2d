/*
 * Read-only userId, code, name, sex and birth strings; nothing here assigns them, so they stay
 * null unless filled from outside the class.
 */
package com.garsavex.sweetdew.bean;

/**
 * 加载处方的患者信息
 */
public class RecipeBean {

    private String userId;
    private String code;
    private String name;
    private String sex;
    private String birth;

    public String getUserId() {
        return userId;
    }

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
}
