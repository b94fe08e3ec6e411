/*
 * Wraps a single string field named code.
 */
package com.ralvirel.app.model;

public class Code {

    public String code;
}
