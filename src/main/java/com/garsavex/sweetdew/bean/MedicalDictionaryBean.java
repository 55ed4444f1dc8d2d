/*
 * Holds five prescription dictionaries, each a list of allowed strings: dosage, dosage unit, drug
 * unit, usage and usage cycle. Each dictionary has its own small class with the same single enums
 * list. A name-based JSON parser such as Gson matches these uppercase field names, underscores
 * included, so renaming a field drops its data.
 */
package com.garsavex.sweetdew.bean;

import java.util.List;

/**
 * 处方字典(RX)
 */
public class MedicalDictionaryBean {

    /**
     * A dictionary missing from the data leaves its field null, so check it before calling
     * getEnums.
     */
    private DOSAGEBean DOSAGE;
    private DOSAGEUNITBean DOSAGE_UNIT;
    private DRUGUNITBean DRUG_UNIT;
    private USAGEBean USAGE;
    private USAGECYCLEBean USAGE_CYCLE;

    public DOSAGEBean getDOSAGE() {
        return DOSAGE;
    }

    public DOSAGEUNITBean getDOSAGE_UNIT() {
        return DOSAGE_UNIT;
    }

    public DRUGUNITBean getDRUG_UNIT() {
        return DRUG_UNIT;
    }

    public USAGEBean getUSAGE() {
        return USAGE;
    }

    public USAGECYCLEBean getUSAGE_CYCLE() {
        return USAGE_CYCLE;
    }

    public static class DOSAGEBean {

        private List<String> enums;

        public List<String> getEnums() {
            return enums;
        }
    }

    public static class DOSAGEUNITBean {

        private List<String> enums;

        public List<String> getEnums() {
            return enums;
        }
    }

    public static class DRUGUNITBean {

        private List<String> enums;

        public List<String> getEnums() {
            return enums;
        }
    }

    public static class USAGEBean {

        private List<String> enums;

        public List<String> getEnums() {
            return enums;
        }
    }

    public static class USAGECYCLEBean {

        private List<String> enums;

        public List<String> getEnums() {
            return enums;
        }
    }
}
