/*
 * Checks IdCardValidator.isValid on 18-character ID numbers. The last character must match the
 * check character, with X accepted in either case, the first seventeen must be digits, the length
 * must be exact, and the birth date in characters 7 to 14 must be a real day in an accepted year
 * range.
 */
package com.ralvirel.app.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IdCardValidatorTest {

    @Test
    public void acceptsTheCheckCharacterAndRealBirthDates() {
        assertTrue(IdCardValidator.isValid("11010519491231002X"));
        assertTrue(IdCardValidator.isValid("11010519491231002x"));
        assertTrue(IdCardValidator.isValid("440305198802290019"));
    }

    @Test
    public void rejectsWrongCheckCharactersLengthsAndDates() {
        assertFalse(IdCardValidator.isValid("110105194912310021"));
        assertFalse(IdCardValidator.isValid("11010519491231002"));
        assertFalse(IdCardValidator.isValid("1101051949123100A2"));
        // The check character 5 is right here (weighted sum 249, 249 mod 11 = 7, which maps to 5),
        // so only the non-existent 1990-02-29 can cause the rejection.
        assertFalse(IdCardValidator.isValid("440305199002290015"));
        assertFalse(IdCardValidator.isValid("440305189912310012"));
        assertFalse(IdCardValidator.isValid("44030520990101001X"));
    }
}
