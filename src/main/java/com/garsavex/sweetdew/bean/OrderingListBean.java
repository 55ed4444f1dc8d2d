/*
 * Holds one reservation list row keyed by reserveId; all fields are read-only, and being
 * Serializable the row can go through Java serialization whole.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;

public class OrderingListBean implements Serializable {

    private int reserveId;
    private String name;
    private String reserveTime;
    private int reserveStatus;

    public int getReserveId() {
        return reserveId;
    }

    public String getName() {
        return name;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public int getReserveStatus() {
        return reserveStatus;
    }
}
