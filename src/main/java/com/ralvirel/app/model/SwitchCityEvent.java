/*
 * Carries a chosen city, address, province and coordinates; a new instance takes its starting
 * values from app string resources, with locationCity equal to city.
 */
package com.ralvirel.app.model;

import android.content.res.Resources;

import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;

import java.io.Serializable;

public class SwitchCityEvent implements Serializable {

   public String city;
   public String address;
   public String locationCity;
   public String province;
   public double lat;
   public double lng;

   public SwitchCityEvent() {
      // Reads defaults through the application instance, so that instance must already exist; lat
      // and lng stay 0.0 until set.
      Resources resources = CustomApplication.getInstance().getApplicationContext().getResources();

      city = resources.getString(R.string.home_city);
      locationCity = city;
      province = resources.getString(R.string.home_province);
      address = resources.getString(R.string.jp_no_location);
   }

}
