/*
 * Holds the vip value, the total_jujiupei value and the validate_date value, all as strings.
 */
package com.ralvirel.app.model;

public class VipInfo {

    public String vip;
    public String total_jujiupei;
    public String validate_date;
}
