/*
 * Generic holder that Gson fills from a reply. head carries the status flags and the message, and
 * body carries the payload typed by T.
 */
package com.app.dungcong.common.basebean;

import java.io.Serializable;

/**
 * Envelope of every server reply: {"head":{"sysflag","bzflag","errmsg"},"body":...}.
 * Success is sysflag and bzflag both "200".
 */
public class BaseRespose<T> implements Serializable {
    public Head head;
    public T body;

    public Head getHead() {
        return head;
    }

    public T getBody() {
        return body;
    }

    /**
     * All three fields stay strings, so the flags are compared with equals against "200" rather
     * than as numbers.
     */
    public static class Head implements Serializable {
        private String sysflag;
        private String bzflag;
        private String errmsg;

        public String getSysflag() {
            return sysflag;
        }

        public String getBzflag() {
            return bzflag;
        }

        public String getErrmsg() {
            return errmsg;
        }
    }
}
