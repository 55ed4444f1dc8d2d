/*
 * Holds a page of patient case records. Each record has a name, gender, vage, creation time,
 * hospital, a list of property/value pairs and images grouped by an integer type. Only getters
 * exist, so nothing in these classes changes a record after it is filled.
 */
package com.garsavex.sweetdew.bean;

import java.util.List;
import java.util.Map;

public class CaseBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {

        private int medicalRecordId;
        private String ctime;
        private String name;
        private String gender;
        private String vage;
        private String hospName;
        private List<InfoBean> info;
        private Map<Integer, List<String>> imgs;//按图片类型分组，3 为病历图片

        public int getMedicalRecordId() {
            return medicalRecordId;
        }

        public String getCtime() {
            return ctime;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getVage() {
            return vage;
        }

        public String getHospName() {
            return hospName;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * Lookups use Integer keys: getImgs().get(3) gives the strings for type 3, or null if that
         * key is absent. Check imgs itself for null first, since nothing here sets it.
         */
        public Map<Integer, List<String>> getImgs() {
            return imgs;
        }

        public static class InfoBean {

            /**
             * Each info entry is a propType with its value, kept in list order.
             */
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
}
