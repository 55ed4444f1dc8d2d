/*
 * Holds a patient's name, avatar, sex, birth and friendTime as read-only values; no method here
 * assigns them, so each stays null or 0 unless set from outside the class.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;

public class NewPatientInfoBean implements Serializable {

    private String name;
    private String icon;
    private int sex;//1 男
    private String birth;
    private String friendTime;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getFriendTime() {
        return friendTime;
    }
}
