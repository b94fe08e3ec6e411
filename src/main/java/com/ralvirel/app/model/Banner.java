/*
 * Holds one banner; Gson reads the lower-case JSON keys bannertype, bannerurl, product_id and
 * bannerimage into camel-case fields.
 */
package com.ralvirel.app.model;

import com.google.gson.annotations.SerializedName;

public class Banner {
   public String title;

   @SerializedName("bannertype")
   public String bannerType;

   @SerializedName("bannerurl")
   public String bannerUrl;

   @SerializedName("product_id")
   public String productId;

   @SerializedName("bannerimage")
   public String bannerImg;
}
