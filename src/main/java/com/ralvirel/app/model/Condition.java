/*
 * Groups three filter lists: amount ranges with min and max, ordering options as name-value pairs,
 * and tags with an id and a name.
 */
package com.ralvirel.app.model;

import java.util.List;

public class Condition {

   public List<Amount> amountList;
   public List<Order> orderList;
   public List<Type> tagList;

   public static class Amount {
      public String name;
      public String minAmount;
      public String maxAmount;
   }

   public static class Order {
      public String name;
      public String value;
   }

   public static class Type {
      public String id;
      public String tagName;
   }
}
