/*
 * Describes one medication row by name, count, total count, usage status and a medication string,
 * all held as text. Unlike most beans here it is not Serializable and has no no-argument
 * constructor.
 */
package com.garsavex.sweetdew.bean;

public class MedicationListBean {

    private String name;
    private String num;
    private String totalNum;
    private String usageStatus;
    private String medication;

    /**
     * The only constructor needs all five values in this fixed order, which is easy to swap
     * because every parameter is a String; nulls are stored as given.
     */
    public MedicationListBean(String name, String num, String totalNum,
                              String usageStatus, String medication) {
        this.name = name;
        this.num = num;
        this.totalNum = totalNum;
        this.usageStatus = usageStatus;
        this.medication = medication;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getUsageStatus() {
        return usageStatus;
    }

    public void setUsageStatus(String usageStatus) {
        this.usageStatus = usageStatus;
    }

    public String getMedication() {
        return medication;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }
}
