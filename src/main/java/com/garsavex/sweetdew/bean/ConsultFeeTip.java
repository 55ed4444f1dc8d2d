/*
 * Wraps a single priceTips text, read-only.
 */
package com.garsavex.sweetdew.bean;

public class ConsultFeeTip {

    private String priceTips;

    public String getPriceTips() {
        return priceTips;
    }
}
