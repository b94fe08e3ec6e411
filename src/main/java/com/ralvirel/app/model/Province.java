/*
 * Holds a province with an id, a name, and cities read from the JSON key child.
 */
package com.ralvirel.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Province {
   public String id;
   public String name;

   @SerializedName("child")
   public List<City> cities;
}
