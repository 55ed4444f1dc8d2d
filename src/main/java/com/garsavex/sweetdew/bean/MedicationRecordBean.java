/*
 * Lists prescription records, each with rxId, code, patient name, sex, birth, vctime, rfcd and an
 * int status, read through getters only.
 */
package com.garsavex.sweetdew.bean;

import java.util.List;

/**
 * 用药记录
 */
public class MedicationRecordBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {

        private int rxId;
        private String code;
        private String name;
        private String sex;
        private String birth;
        private String vctime;
        private String rfcd;
        /**
         * No constants name status values in this class.
         */
        private int status;

        public int getRxId() {
            return rxId;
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

        public String getVctime() {
            return vctime;
        }

        public String getRfcd() {
            return rfcd;
        }

        public int getStatus() {
            return status;
        }
    }
}
