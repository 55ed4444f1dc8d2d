/*
 * Gathers a doctor's certification profile: account and lock state, name and sex, hospital,
 * department, class and position, free text for skills and a brief, then identity-card and
 * qualification material with their status strings. It is a flat Serializable holder where each
 * field has one getter and one setter, and no method checks or links any values. No
 * serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * objects written before fields are added or removed cannot be read back.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;

/**
 * 医师认证信息
 */

public class DoctorCertifiedBean implements Serializable {

    private int doctorId;
    private String accid;
    /**
     * Like sex below, this is a raw int code that reads 0 until set; no constant or check here
     * gives its allowed values.
     */
    private int doctorLocked;
    private String doctorName;
    private int sex;
    /**
     * positionId and positId further down are two separate fields; setting one never changes the
     * other.
     */
    private int positionId;
    /**
     * Hospital, department, class and position each come as an id and a display name stored side
     * by side, and the class does not keep each pair consistent.
     */
    private int hospId;
    private String hospName;
    private int deptId;
    private String deptName;
    private int classId;
    private String className;
    private int positId;
    private String positName;
    private String adept;
    private String brief;
    /**
     * Held as a String here, whereas DoctorCertifiedStatusBean keeps its hadAuth field as an int.
     */
    private String hadAuth;
    /**
     * Identity-card material starts here: a numeric id, fields for the face and back, and a status
     * string, each set on its own.
     */
    private int idcardId;
    private String idcardFace;
    private String idcardBack;
    private String idcardStatus;
    private int qualityId;
    /**
     * Qualification material follows its own numeric id; the three card strings and qualityStatus
     * are not checked against qualityId or each other.
     */
    private String jobCard;
    private String qualityCard;
    private String professionCard;
    private String qualityStatus;

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public int getDoctorLocked() {
        return doctorLocked;
    }

    public void setDoctorLocked(int doctorLocked) {
        this.doctorLocked = doctorLocked;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public int getHospId() {
        return hospId;
    }

    public void setHospId(int hospId) {
        this.hospId = hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getPositId() {
        return positId;
    }

    public void setPositId(int positId) {
        this.positId = positId;
    }

    public String getPositName() {
        return positName;
    }

    public void setPositName(String positName) {
        this.positName = positName;
    }

    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getHadAuth() {
        return hadAuth;
    }

    public void setHadAuth(String hadAuth) {
        this.hadAuth = hadAuth;
    }

    public int getIdcardId() {
        return idcardId;
    }

    public void setIdcardId(int idcardId) {
        this.idcardId = idcardId;
    }

    public String getIdcardFace() {
        return idcardFace;
    }

    public void setIdcardFace(String idcardFace) {
        this.idcardFace = idcardFace;
    }

    public String getIdcardBack() {
        return idcardBack;
    }

    public void setIdcardBack(String idcardBack) {
        this.idcardBack = idcardBack;
    }

    public String getIdcardStatus() {
        return idcardStatus;
    }

    public void setIdcardStatus(String idcardStatus) {
        this.idcardStatus = idcardStatus;
    }

    public int getQualityId() {
        return qualityId;
    }

    public void setQualityId(int qualityId) {
        this.qualityId = qualityId;
    }

    public String getJobCard() {
        return jobCard;
    }

    public void setJobCard(String jobCard) {
        this.jobCard = jobCard;
    }

    public String getQualityCard() {
        return qualityCard;
    }

    public void setQualityCard(String qualityCard) {
        this.qualityCard = qualityCard;
    }

    public String getProfessionCard() {
        return professionCard;
    }

    public void setProfessionCard(String professionCard) {
        this.professionCard = professionCard;
    }

    public String getQualityStatus() {
        return qualityStatus;
    }

    public void setQualityStatus(String qualityStatus) {
        this.qualityStatus = qualityStatus;
    }
}
