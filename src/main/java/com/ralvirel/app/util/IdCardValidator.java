package com.ralvirel.app.util;

import java.util.Calendar;

/**
 * Checks an 18-character resident ID: 17 digits with a real birth date at 7-14, then the
 * ISO 7064 MOD 11-2 check character (0-9 or X).
 */
public class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return false;
        }
        int sum = 0;
        // Only the first 17 characters take part in the weighted sum; the 18th is the check
        // character.
        for (int i = 0; i < 17; i++) {
            char c = idCard.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        // The weighted sum modulo 11 indexes CHECK_CODES, and a lowercase x is accepted as X.
        if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
            return false;
        }
        // All 17 digits were checked above, so these parses cannot throw; characters 6 to 13 hold
        // year, month and day.
        return isValidBirthDate(Integer.parseInt(idCard.substring(6, 10)),
                Integer.parseInt(idCard.substring(10, 12)), Integer.parseInt(idCard.substring(12, 14)));
    }

    /**
     * A date from 1900-01-01 up to today; February 29 only in leap years.
     */
    private static boolean isValidBirthDate(int year, int month, int day) {
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar date = Calendar.getInstance();
        // Clearing drops the current time of day, so the date is midnight and only year and month
        // decide the month length.
        date.clear();
        date.set(year, month - 1, 1);
        if (day > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        date.set(Calendar.DAY_OF_MONTH, day);
        // A birth date of today passes, because its midnight is not after the current instant.
        return !date.after(Calendar.getInstance());
    }
}
