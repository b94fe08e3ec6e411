/*
 * Joins the string forms of all arguments through one shared buffer that is reset on each call.
 */
package com.ralvirel.app.util;

public class ConcatUtils {

    private static StringBuffer buffer = new StringBuffer();

    /**
     * 连字符工具类concat()
     */
    public static String concat(Object... args) {
        // The class lock guards the shared buffer; concat("a", 1, null) gives "a1null".
        synchronized (ConcatUtils.class) {
            buffer.setLength(0);
            for (Object object : args) {
                buffer.append(object);
            }
            return buffer.toString();
        }
    }
}
