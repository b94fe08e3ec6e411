/*
 * Holds user session data; Gson reads mobile or userPhone into mobile, and the JSON key data into
 * url.
 */
package com.ralvirel.app.model;

import com.google.gson.annotations.SerializedName;

public class User {
   @SerializedName(value = "mobile", alternate = "userPhone")
   public String mobile;
   @SerializedName("data")
   public String url;

   public String userId;
   public String sessionId;
   public boolean hasPassword;
   public boolean isNewUser;

   public String city;
}
