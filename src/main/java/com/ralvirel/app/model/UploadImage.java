/*
 * Holds ids and urls for uploaded images, each as a single string.
 */
package com.ralvirel.app.model;

public class UploadImage {

   public String ids;
   public String urls;
}
