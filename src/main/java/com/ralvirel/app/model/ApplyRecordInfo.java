/*
 * Holds one apply record; the id, creation time and p-prefixed fields are all strings.
 */
package com.ralvirel.app.model;

public class ApplyRecordInfo {

    public String id;
    public String pname;
    public String pimage;
    public String purl;
    public String ptel;
    public String createtime;
}
