/*
 * Turns a null string into an empty one; other strings pass through.
 */
package com.ralvirel.app.util;

public class EmptyIfNull {


    public static String nullToEmpty(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }

}
