/*
 * Holds one area as a numeric id and a name; City lists these in areaList.
 */
package com.ralvirel.app.model;

public class Area {
   public long id;
   public String name;
}
