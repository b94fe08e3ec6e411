/*
 * Holds product data for two uses, home listing fields and product-detail fields; isCollection and
 * interestUnit are the only integers, and the rest are strings or string lists.
 */
package com.ralvirel.app.model;

import java.util.List;

public class Product {
   //首页
   public String pid;
   public String pName;
   public String description;
   public String limit;
   public String rate;
   public String message;
   public String repaymentType;
   public String orderNo;
   public String applyNum;
   public String picPath;
   public String rateType;
   public String productId;
   public String H5URL;
   public String successRate;
   public String loanRange;
   public String loanSpeed;
   /**
    * An int rather than a string, so it reads as 0 when the field is absent.
    */
   public int isCollection;
   public String needed;
   public String applyTime;

   public String borrowHowLong;
   public String borrowHowMuch;

   //产品详情
   public String iconUrl;
   public String title;
   public String creditInterestRate;//实际利息
   public String applyUrl;
   public String subTitle;
   public String requirement;
   /**
    * Detail text arrives as lists of strings, not as one joined string.
    */
   public List<String> intro;
   public List<String> requires;
   public String chars;
   public int interestUnit;//计息单位
}
