/*
 * Static text checks for phone numbers, character validity and Chinese personal names.
 */
package com.ralvirel.app.util;

public class StringChecks {

    private static boolean isValidChar(char c) {
        // A char outside these ranges counts as invalid, for example a surrogate half such as
        // 0xD800, so hasInvalidChar returns true for text that contains emoji.
        return (c == 0x0) || (c == 0x9) ||(c == 0xA) ||(c == 0xD) ||((c >= 0x20) && (c <= 0xD7FF)) ||
                ((c >= 0xE000) && (c <= 0xFFFD)) ||((c >= 0x10000) && (c <= 0x10FFFF));
    }

    public static boolean isPhoneNumber(String phone) {
        return phone.length() == 11;
    }

    public static boolean hasInvalidChar(String text) {
        for(int i = 0, length = text.length(); i < length; i++) {
            if(!isValidChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isChineseName(String name) {
        if (name.contains("·") || name.contains("•")) {
            // With a middle dot present, exactly one must sit between two CJK runs, so "张··三"
            // fails.
            if (name.matches("^[\u4e00-\u9fa5]+[·•][\u4e00-\u9fa5]+$")) {
                return true;
            }
        } else {  // 没有间隔号
            if (name.matches("^[\u4e00-\u9fa5]+$")) {
                return true;
            }
        }
        return false;
    }
}
