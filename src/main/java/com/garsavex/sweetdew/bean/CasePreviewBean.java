/*
 * Collects the fields of a new case record for preview: patient ids, name, sex, age, five text
 * sections and images. Every field has a getter and a setter, and the class is Serializable. A
 * screen can therefore fill it step by step and pass it on whole. Nothing checks the values, so
 * any field may still be null when read.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新增病历预览
 */
public class CasePreviewBean implements Serializable {

    /**
     * userId is a long, so an int id copied into it widens without loss, but reading it back into
     * an int needs a cast.
     */
    private long userId;
    private String accid;
    private String name;
    private String sex;
    private String age;
    private String zhuSu;//主诉
    private String jiWangShi;//既往史
    private String inspIndex;//检查指标
    private String diagnosis;//诊断
    private String doctAdvice;//医嘱小结
    private List<String> imgs;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getZhuSu() {
        return zhuSu;
    }

    public void setZhuSu(String zhuSu) {
        this.zhuSu = zhuSu;
    }

    public String getJiWangShi() {
        return jiWangShi;
    }

    public void setJiWangShi(String jiWangShi) {
        this.jiWangShi = jiWangShi;
    }

    public String getInspIndex() {
        return inspIndex;
    }

    public void setInspIndex(String inspIndex) {
        this.inspIndex = inspIndex;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getDoctAdvice() {
        return doctAdvice;
    }

    public void setDoctAdvice(String doctAdvice) {
        this.doctAdvice = doctAdvice;
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * setImgs keeps the given list itself, not a copy, so later changes to that list show up here.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
