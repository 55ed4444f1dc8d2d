/*
 * Holds one group's name together with the people in it, each with a user id, name, icon and sex.
 * Nothing here is Serializable or settable.
 */
package com.garsavex.sweetdew.bean;

import java.util.List;

public class LoadGroupLableBean {

    private String labelName;
    private List<PersonsBean> persons;

    public String getLabelName() {
        return labelName;
    }

    public List<PersonsBean> getPersons() {
        return persons;
    }

    public static class PersonsBean {

        private int userId;
        private String name;
        private String icon;
        /**
         * sex is an int here, while CaseInfoBean keeps it as a string, so comparisons across the
         * two need a conversion.
         */
        private int sex;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getSex() {
            return sex;
        }
    }
}
