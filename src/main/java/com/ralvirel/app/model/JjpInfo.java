/*
 * Holds one record as strings: product fields, image_urls, p_username, p_password, commont and
 * review_status.
 */
package com.ralvirel.app.model;

public class JjpInfo {
    public String createtime;
    public String product_id;
    public String product_name;
    public String image_urls;
    public String p_username;
    public String p_password;
    public String commont;
    public String product_logo;
    public String review_status;
}
