/*
 * Carries one prescribing record's patient, reservation and amount data, with sex and age kept as
 * strings, reserveStatus as an int and cfgAmt as a double. Only getters exist, so every field
 * stays null or 0 unless filled from outside the class.
 */
package com.garsavex.sweetdew.bean;

/**
 * 开方详情
 */
public class OdreringDetailsBean {

    private String name;
    private String sex;
    private String age;
    private String reserveWay;
    private String reserveTime;
    private int reserveStatus;
    private String remark;
    private double cfgAmt;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getReserveWay() {
        return reserveWay;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public int getReserveStatus() {
        return reserveStatus;
    }

    public String getRemark() {
        return remark;
    }

    public double getCfgAmt() {
        return cfgAmt;
    }
}
