/*
 * Maps search-screen JSON lists onto fields whose names differ from their keys: pcategory_list
 * lands in orderList and order_list in sortList.
 */
package com.ralvirel.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchInfo {

   @SerializedName("pcategory_list")
   public List<SearchTag> orderList;
   @SerializedName("order_list")
   public List<SearchTag> sortList;
   @SerializedName("pmoney_list")
   public List<SearchTag> moneyList;
   @SerializedName("index_prduct_list")
   public List<ProductBean> productList;
}
