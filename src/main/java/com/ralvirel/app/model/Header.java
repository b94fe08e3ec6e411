/*
 * Holds a response header: time, code and description strings plus an integer type.
 */
package com.ralvirel.app.model;

public class Header {
    public String rspTime;
    public String rspCode;
    public String rspDesc;
    public int rspType;
}
