/*
 * Channel codes, each carrying the lowercase string that getValue returns.
 */
package com.dalnezo.sdk.api;

/**
 * 渠道号
 */
public enum YmCp {
    YZY("yzy");

    private final String value;

    YmCp(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
