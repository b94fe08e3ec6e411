/*
 * Holds one tag as an id and a labelname string.
 */
package com.ralvirel.app.model;

public class TagBean {
    public String id;
    public String labelname;
}
