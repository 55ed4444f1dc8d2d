/*
 * Holds the case-record kind dictionary as a string-to-string map under MEDICAL_TEPL; a lookup
 * with an absent key returns null.
 */
package com.garsavex.sweetdew.bean;

import java.util.Map;

/**
 * 病历种类字典
 */
public class MedicalRecordSpeciesBean {

    private MEDICALTEPLBean MEDICAL_TEPL;

    public MEDICALTEPLBean getMEDICAL_TEPL() {
        return MEDICAL_TEPL;
    }

    public static class MEDICALTEPLBean {

        private Map<String, String> enums;

        public Map<String, String> getEnums() {
            return enums;
        }
    }
}
