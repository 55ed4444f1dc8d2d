/*
 * Collects a doctor's professional certification form: avatar and signature, name, phone and
 * identity number, the practising certificate number, front and back of three certificates plus
 * the identity card, a brief, a status code and a temporary-save flag. It is a Serializable holder
 * whose getters and setters only read and write fields, so no rule about which fields must be
 * filled for a given status is enforced here.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;

/**
 * 专业认证
 */

public class ProfessionalCertificationBean implements Serializable {

    private String idcardFace;
    /**
     * An int that reads 0 until set; nothing here ties it to the other fields.
     */
    private int multiSpotId;
    /**
     * 头像
     */
    private String headPic;
    /**
     * 签名
     */
    private String signName;
    /**
     * name
     */
    private String name;
    /**
     * 签约药剂师
     */
    private String chartered;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 身份证
     */
    private String idcard;
    /**
     * 医生执业证书编号
     */
    private String qualityNo;
    /**
     * 医生资格证(正)
     */
    private String qualityCard;
    /**
     * 医生资格证(反)
     */
    private String qualityCardBack;
    /**
     * 执业证(正)
     */
    private String professionCard;
    /**
     * 医生执业证(反)
     */
    private String professionCardBack;
    /**
     * 工作证(正)
     */
    private String jobCard;
    /**
     * 工作证(反)
     */
    private String jobCardBack;
    /**
     * Free text; like name and phone it gets no length or format check here.
     */
    private String brief;
    /**
     * 0：待认证，1：认证成功，-1：认证失败 -2 认证重新申请
     */
    private int statuts;
    /**
     * 身份正面
     */
    public String getIdcardFace() {
        return idcardFace;
    }

    public void setIdcardFace(String idcardFace) {
        this.idcardFace = idcardFace;
    }


    /**
     * 是否是暂时保存
     */
    private boolean isTempSave;
    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public boolean isTempSave() {
        return isTempSave;
    }

    public void setTempSave(boolean tempSave) {
        isTempSave = tempSave;
    }

    public int getMultiSpotId() {
        return multiSpotId;
    }

    public void setMultiSpotId(int multiSpotId) {
        this.multiSpotId = multiSpotId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getQualityNo() {
        return qualityNo;
    }

    public void setQualityNo(String qualityNo) {
        this.qualityNo = qualityNo;
    }

    public String getChartered() {
        return chartered;
    }

    public void setChartered(String chartered) {
        this.chartered = chartered;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIdcardBack() {
        return idcardBack;
    }

    public void setIdcardBack(String idcardBack) {
        this.idcardBack = idcardBack;
    }

    /**
     * Declared after the accessors that use it, which Java allows for fields; it pairs with
     * idcardFace for the identity card.
     */
    private String idcardBack;

    public String getQualityCard() {
        return qualityCard;
    }

    public void setQualityCard(String qualityCard) {
        this.qualityCard = qualityCard;
    }

    public String getQualityCardBack() {
        return qualityCardBack;
    }

    public void setQualityCardBack(String qualityCardBack) {
        this.qualityCardBack = qualityCardBack;
    }

    public String getProfessionCard() {
        return professionCard;
    }

    public void setProfessionCard(String professionCard) {
        this.professionCard = professionCard;
    }

    public String getProfessionCardBack() {
        return professionCardBack;
    }

    public void setProfessionCardBack(String professionCardBack) {
        this.professionCardBack = professionCardBack;
    }

    public String getJobCard() {
        return jobCard;
    }

    public void setJobCard(String jobCard) {
        this.jobCard = jobCard;
    }

    public String getJobCardBack() {
        return jobCardBack;
    }

    public void setJobCardBack(String jobCardBack) {
        this.jobCardBack = jobCardBack;
    }

    /**
     * Returns the raw code; no mapping to text exists in this class.
     */
    public int getStatuts() {
        return statuts;
    }

    public void setStatuts(int statuts) {
        this.statuts = statuts;
    }
}
