/*
 * Generic response envelope whose status, message and payload accept several alternate JSON keys,
 * so one type reads differently named server responses.
 */
package com.ralvirel.app.model;

import com.google.gson.annotations.SerializedName;

public class HttpResult<T> {
   /**
    * ret stays 0 when none of status, retCode or code is present.
    */
   @SerializedName(value = "status", alternate = {"retCode", "code"})
   public int ret;

   @SerializedName(value = "msg", alternate = {"retMsg", "detail", "message", "desc"})
   public String msg;

   @SerializedName(value = "contents", alternate = {"retData", "data"})
   public T data;

   public boolean isDefault;

   public String token;
   public String uid;
   public String apiurl;
   public String balance;
   public boolean apiStatus;
}
