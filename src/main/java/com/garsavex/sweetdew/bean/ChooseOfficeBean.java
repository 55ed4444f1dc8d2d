/*
 * Lists departments, each with a name and the classes under it as a list of class names. The
 * department records and their classes are Serializable, so a chosen department can be passed on
 * with its classes. The outer holder is not Serializable.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseOfficeBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean implements Serializable {

        private String deptName;
        private List<ClassesBean> classes;

        public String getDeptName() {
            return deptName;
        }

        public List<ClassesBean> getClasses() {
            return classes;
        }

        public static class ClassesBean implements Serializable {

            private String className;

            public String getClassName() {
                return className;
            }
        }
    }
}
