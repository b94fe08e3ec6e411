/*
 * Groups cities under a name, reading them from the JSON key child.
 */
package com.ralvirel.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Letter {
    public String name;

    @SerializedName("child")
    public List<City> citys;
}
