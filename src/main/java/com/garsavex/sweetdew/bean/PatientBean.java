/*
 * Wraps a list of PatientInfoBean entries behind getRecord and setRecord, which pass the list
 * reference through without copying.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

public class PatientBean  implements Serializable {

    private List<PatientInfoBean> records;

    public List<PatientInfoBean> getRecord() {
        return records;
    }

    public void setRecord(List<PatientInfoBean> records) {
        this.records = records;
    }
}
