/*
 * Holds one category entry: a url, an image and a description, as strings.
 */
package com.ralvirel.app.model;

public class CategoryBean {

    public String url;
    public String image;
    public String description;
}
