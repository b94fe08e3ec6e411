/*
 * Holds one account record; every field, including money, is a string.
 */
package com.ralvirel.app.model;

public class AccountInfo {
   public String createtime;
   public String money;
   public String status;
   public String title;
   public String type;
}
