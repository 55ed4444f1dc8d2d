/*
 * Holds one case record's detail: patient name, gender, vage, time, department and hospital, plus
 * property/value pairs and type-grouped images. Unlike a CaseBean record, it carries deptName but
 * no medicalRecordId.
 */
package com.garsavex.sweetdew.bean;

import java.util.List;
import java.util.Map;

public class CaseDetailsBean {

    private String name;
    private String gender;
    private String vage;
    private String ctime;
    private String deptName;
    private String hospName;
    private List<InfoBean> info;
    private Map<Integer, List<String>> imgs;//按图片类型分组，3 为病历图片

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getVage() {
        return vage;
    }

    public String getCtime() {
        return ctime;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getHospName() {
        return hospName;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * As in CaseBean, images are looked up by Integer type, so get(3) returns that type's list, or
     * null when the key is absent.
     */
    public Map<Integer, List<String>> getImgs() {
        return imgs;
    }

    public static class InfoBean {

        private String propType;
        private String value;

        public String getPropType() {
            return propType;
        }

        public String getValue() {
            return value;
        }
    }
}
