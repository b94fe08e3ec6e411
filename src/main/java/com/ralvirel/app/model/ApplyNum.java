/*
 * Wraps one string value, applyNum, in its own type.
 */
package com.ralvirel.app.model;

public class ApplyNum {

    public String applyNum;
}
