/*
 * Lists institutions by name only, as read-only records.
 */
package com.garsavex.sweetdew.bean;

import java.util.List;

/**
 * 多点执业机构
 */
public class InstitutionBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {

        private String orgName;

        public String getOrgName() {
            return orgName;
        }
    }
}
