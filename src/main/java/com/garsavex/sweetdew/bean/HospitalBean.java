/*
 * Lists hospitals as id and name pairs. Each record is Serializable, so a picked hospital can be
 * passed on alone.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

public class HospitalBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean implements Serializable {

        private int hospId;
        private String hospName;

        public int getHospId() {
            return hospId;
        }

        public String getHospName() {
            return hospName;
        }
    }
}
