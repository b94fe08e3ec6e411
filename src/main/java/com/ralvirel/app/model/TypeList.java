/*
 * Holds one icon entry: an icon name and an icon url.
 */
package com.ralvirel.app.model;

public class TypeList {
    public String iconName;
    public String iconUrl;
}
