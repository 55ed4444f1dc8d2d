/*
 * Holds one prescription as shown in medication detail. It has the hospital, code, patient name,
 * sex and birth, creation time, rfcd, doctor and physician names, and pharAllo, pharAudi and
 * pharCheck. Its drug lines give only name, quantity and usage, all as strings.
 */
package com.garsavex.sweetdew.bean;

import java.util.List;

/**
 * 用药详情
 */
public class MedicationDetailBean {

    private String hosp;
    private String code;
    private String name;
    private String sex;//1 男
    private String birth;
    /**
     * Parsing needs that exact pattern, so a string without the seconds part would fail to parse
     * with it.
     */
    private String ctime;//yyyy-MM-dd HH:mm:ss
    private String rfcd;
    private String doctor;
    private String physician;
    private String pharAllo;
    private String pharAudi;
    private String pharCheck;
    private List<DetailsBean> details;

    public String getHosp() {
        return hosp;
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

    public String getCtime() {
        return ctime;
    }

    public String getRfcd() {
        return rfcd;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getPhysician() {
        return physician;
    }

    public String getPharAllo() {
        return pharAllo;
    }

    public String getPharAudi() {
        return pharAudi;
    }

    public String getPharCheck() {
        return pharCheck;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Drug lines here carry no price or spec, so views needing those must use another bean.
     */
    public static class DetailsBean {

        private String goodsName;
        private String qty;
        private String usage;

        public String getGoodsName() {
            return goodsName;
        }

        public String getQty() {
            return qty;
        }

        public String getUsage() {
            return usage;
        }
    }
}
