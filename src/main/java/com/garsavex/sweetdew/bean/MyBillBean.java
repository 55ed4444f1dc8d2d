/*
 * Holds one bill entry: business id, body text, creation time, income as a string and two int
 * flags. It is Serializable, so an entry can be passed on whole.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;

public class MyBillBean implements Serializable {

    private String businessId;
    private String body;
    private String createAt;
    /**
     * income is text and is not checked here, so read direction, not income, to tell whether the
     * entry is income.
     */
    private String income;
    private int direction;//大于0 收入
    private int hasDetail;//1 有详情

    public String getBusinessId() {
        return businessId;
    }

    public String getBody() {
        return body;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getIncome() {
        return income;
    }

    public int getDirection() {
        return direction;
    }

    public int getHasDetail() {
        return hasDetail;
    }
}
