/*
 * Holds a tag's id and name; the constructor takes id before name.
 */
package com.ralvirel.app.model;

public class SearchTag {
   public String name;
   public String id;

   public SearchTag(String id, String name) {
      this.id = id;
      this.name = name;
   }
}
