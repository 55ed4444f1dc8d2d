/*
 * Lists the doctor's patient groups, each with an id, a name and a count. CaseInfoBean.CaseLabel
 * extends RecordsBean, so any field added here also appears in a patient's labels.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

public class GroupLableList {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean implements Serializable {

        private int labelId;
        private String labelName;
        private int count;

        public int getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        /**
         * Only the name has a setter, so a group can be renamed locally while its id and count
         * stay as received.
         */
        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public int getCount() {
            return count;
        }
    }
}
