/*
 * Holds one string field, wx, readable through its getter.
 */
package com.valrira.mmce.bean;

public class CustomContractData {
    private String wx;

    public String getWx() {
        return wx;
    }
}
