/*
 * Holds one city with its areas; Gson accepts name or areaName for the name and reads child into
 * areaList.
 */
package com.ralvirel.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City {
   public long id;
   public String parentId;

   @SerializedName(value = "name", alternate = "areaName")
   public String name;

   @SerializedName("child")
   public List<Area> areaList;

   public City(){}

   /**
    * Builds a city with only a name, so id stays 0 and areaList stays null.
    */
   public City(String name){
      this.name=name;
   }
}
