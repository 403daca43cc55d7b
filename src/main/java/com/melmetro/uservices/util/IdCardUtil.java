package com.melmetro.uservices.util;

import java.util.regex.Pattern;

/**
 * Checks a mainland resident ID number: 15 digits, or 18 characters whose last one is the check
 * digit (0-9 or X) of the first 17.
 */
public class IdCardUtil {

    /**
     * A lower-case x is accepted; it is compared in upper case below.
     */
    private static final Pattern FORMAT = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    public static boolean isIdCard(String id) {
        if (id == null || !FORMAT.matcher(id).matches()) {
            return false;
        }
        if (id.length() == 15) {
            // The 15-digit form carries no check digit, so the format match is enough.
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 indexes CHECK_DIGITS: remainder 0 needs '1', and remainder 2 needs 'X'.
        return CHECK_DIGITS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
