/*
 * Holds one loan application entry: money, pname, product_id and username.
 */
package com.ralvirel.app.model;

public class NewApplyLoan {
    public String money;
    public String pname;
    public String product_id;
    public String username;
}
