/*
 * Wraps a list of NewPatientInfoBean entries; getRecord and setRecord read and replace the records
 * field, passing the same list reference through without copying.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

public class NewPatientBean  implements Serializable {

    private List<NewPatientInfoBean> records;

    public List<NewPatientInfoBean> getRecord() {
        return records;
    }

    public void setRecord(List<NewPatientInfoBean> records) {
        this.records = records;
    }
}
