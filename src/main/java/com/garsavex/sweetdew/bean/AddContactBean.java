/*
 * Gson target for a contact list reply, where records holds one RecordsBean per user. The records
 * are Serializable so they can be put into an Intent or a Bundle. Setters exist for the fields a
 * screen changes locally, such as the del mark and the group flag.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

public class AddContactBean {

    /**
     * Null when the reply has no records key.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean implements Serializable {

        private int userId;
        /**
         * Has a getter but no setter, unlike name, so its value comes only from the parsed reply.
         */
        private String nickName;
        private String name;
        private String icon;
        private int sex;//1 男
        private String labelName;
        private int isfilter;//1 已在该分组
        private boolean del;//本地删除标记

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getLabelName() {
            return labelName;
        }

        public int getIsfilter() {
            return isfilter;
        }

        public void setIsfilter(int isfilter) {
            this.isfilter = isfilter;
        }

        public boolean isDel() {
            return del;
        }

        public void setDel(boolean del) {
            this.del = del;
        }
    }
}
