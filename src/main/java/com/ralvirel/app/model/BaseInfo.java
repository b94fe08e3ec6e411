/*
 * Collects a user's base profile as strings: name, ID card, phone, city, monthly income,
 * occupation, education and several status fields.
 */
package com.ralvirel.app.model;

public class BaseInfo {
   public String name;
   public String idCard;
   public String userPhone;

   public String zmSorce;
   public String city;

   public String income; //月总收入
   public String role;//职业
   public String isSb; //社保缴纳情况
   public String education;
   public String isGjj;
   public String isCreditCard;//信用卡
   public String userId;


}
