/*
 * Holds an id and a name, both strings.
 */
package com.ralvirel.app.model;

public class HotBean {
    public String id;
    public String name;
}
