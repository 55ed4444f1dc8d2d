/*
 * Models a drug-category reply as a head with two flag strings and a list of category nodes. Each
 * node has an id, text, a leaf flag and a list of id/text children. The body nodes and their
 * children are Serializable, so a node can be serialized together with its children. The head and
 * the outer class are not Serializable.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 整个回复(不经BaseRespose)：head与body
 */
public class AllTypeDrugBean {

    private HeadBean head;
    private List<BodyBean> body;

    public HeadBean getHead() {
        return head;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class HeadBean {

        private String sysflag;
        private String bzflag;

        public String getSysflag() {
            return sysflag;
        }

        public String getBzflag() {
            return bzflag;
        }
    }

    public static class BodyBean implements Serializable {

        private String id;
        private String text;
        private boolean leaf;//是否末级分类
        /**
         * Each child must stay Serializable, or serializing a BodyBean fails on this list.
         */
        private List<ChildesBean> childes;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public boolean isLeaf() {
            return leaf;
        }

        public List<ChildesBean> getChildes() {
            return childes;
        }

        public static class ChildesBean implements Serializable {

            private String id;
            private String text;

            public String getId() {
                return id;
            }

            public String getText() {
                return text;
            }
        }
    }
}
