/*
 * Maps the home JSON keys index_prduct_list, weihao_array and imgScrollimg onto a product list and
 * two string lists.
 */
package com.ralvirel.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeInfo {
   @SerializedName("index_prduct_list")
   public List<ProductBean> productList;

   @SerializedName("weihao_array")
   public List<String> msgArray;

   @SerializedName("imgScrollimg")
   public List<String> bannerScrollimg;
}
