/*
 * Holds one message: title, time, content, and the related product's logo and id.
 */
package com.ralvirel.app.model;

public class Message {
   public String title;
   public String time;
   public String content;
   public String productLogo;
   public String productId;
}
