/*
 * Maps the doctor's pay settings keyed by consultation type. Gson puts the value under key "1"
 * into _$1 and the value under "2" into _$2. Both types hold a config id, an int price with its
 * unit, an int duration with its unit, and per-group prices in persons. Type 2 adds an explanation
 * and a url, and its person entries lack priceUnit. A missing key leaves its field null, so check
 * both getters before use.
 */
package com.garsavex.sweetdew.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 医生付费设置，按咨询类型：1 电话，2 图文
 */
public class DoctorPaySettingList {

    /**
     * A JSON key of "1" is not a legal Java name, so the field is called _$1 and the annotation
     * links the two.
     */
    @SerializedName("1")
    private _$1Bean _$1;
    @SerializedName("2")
    private _$2Bean _$2;

    public _$1Bean get_$1() {
        return _$1;
    }

    public _$2Bean get_$2() {
        return _$2;
    }

    public static class _$1Bean {

        private int configId;
        /**
         * The type-level price is an int while each person's price is a string, so comparing them
         * needs a conversion.
         */
        private int price;
        private String priceUnit;
        private int duration;
        private String durationUnit;
        private List<PersonsBean> persons;

        public int getConfigId() {
            return configId;
        }

        public int getPrice() {
            return price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public int getDuration() {
            return duration;
        }

        public String getDurationUnit() {
            return durationUnit;
        }

        public List<PersonsBean> getPersons() {
            return persons;
        }

        /**
         * Person entries are Serializable, so a single group price can be passed on without the
         * outer setting.
         */
        public static class PersonsBean implements Serializable {

            private int labelId;
            private String labelName;
            private String price;
            private String priceUnit;

            public int getLabelId() {
                return labelId;
            }

            public String getLabelName() {
                return labelName;
            }

            public String getPrice() {
                return price;
            }

            public String getPriceUnit() {
                return priceUnit;
            }
        }
    }

    public static class _$2Bean {

        private int configId;
        private int price;
        private String priceUnit;
        private int duration;
        private String durationUnit;
        private String explain;
        private String url;
        private List<PersonsBeanX> persons;

        public int getConfigId() {
            return configId;
        }

        public int getPrice() {
            return price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public int getDuration() {
            return duration;
        }

        public String getDurationUnit() {
            return durationUnit;
        }

        public String getExplain() {
            return explain;
        }

        public String getUrl() {
            return url;
        }

        public List<PersonsBeanX> getPersons() {
            return persons;
        }

        /**
         * Differs from PersonsBean only by having no priceUnit, so code that reads a unit must
         * handle type 2 separately.
         */
        public static class PersonsBeanX implements Serializable {

            private int labelId;
            private String labelName;
            private String price;

            public int getLabelId() {
                return labelId;
            }

            public String getLabelName() {
                return labelName;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
