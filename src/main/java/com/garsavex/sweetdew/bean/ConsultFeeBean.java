/*
 * Holds a consultation fee as price and priceUnit strings, with an explanation text and a url
 * string, all read through getters only.
 */
package com.garsavex.sweetdew.bean;

public class ConsultFeeBean {

    private String price;
    private String priceUnit;
    private String explain;
    private String url;

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getExplain() {
        return explain;
    }

    public String getUrl() {
        return url;
    }
}
