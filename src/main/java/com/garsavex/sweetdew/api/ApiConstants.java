package com.garsavex.sweetdew.api;

public class ApiConstants {

    public static final String BASE_URL = "http://127.0.0.1:8000/";
    public static final String PAY_URL_TEST ="http://203.0.113.10:9000";
    public static final String BASE_URL_TEST ="https://app-server.example/";

    /**
     * Maps 1 to BASE_URL_TEST and 2 to PAY_URL_TEST. Any other value returns an empty host, and
     * BASE_URL is never returned from here. For 1 the "sweetdew.host" setting (System property),
     * when set, takes the place of BASE_URL_TEST.
     */
    public static String getHost(int httpHost) {
        String host="";
        switch (httpHost){
            case 1:
                host=System.getProperty("sweetdew.host", BASE_URL_TEST);
                break;
            case 2:
                host=PAY_URL_TEST;
                break;
        }
        return host;
    }
}
