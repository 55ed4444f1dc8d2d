/*
 * Carries a patient's profile as a doctor sees it, with the patient's groups held as CaseLabel
 * entries. The whole object is Serializable, because CaseLabel inherits Serializable from
 * GroupLableList.RecordsBean.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生-患者病历信息
 */
public class CaseInfoBean implements Serializable {

    private String accid;
    private String userId;
    private String name;
    private String sex;//1 男 2 女
    private String birth;
    private String icon;
    private String areaAllCn;
    /**
     * CaseLabel adds nothing of its own, so any change to GroupLableList.RecordsBean changes these
     * labels too.
     */
    private List<CaseLabel> labels;

    public String getAccid() {
        return accid;
    }

    /**
     * accid is the only field with a setter, so it alone can be filled in after the rest has
     * arrived.
     */
    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getUserId() {
        return userId;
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

    public String getIcon() {
        return icon;
    }

    public String getAreaAllCn() {
        return areaAllCn;
    }

    public List<CaseLabel> getLabels() {
        return labels;
    }

    /** One of the patient's groups: labelId, labelName, count, as the group list gives them. */
    public static class CaseLabel extends GroupLableList.RecordsBean {
    }
}
