/*
 * Holds a product name, tel and money, all kept as strings.
 */
package com.ralvirel.app.model;

public class BannerHot {
    public String product_name;
    public String tel;
    public String money;
}
