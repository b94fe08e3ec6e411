/*
 * Wraps a single money value kept as a string.
 */
package com.ralvirel.app.model;

public class VipAmount {
    public String money;
}
