/*
 * Checks SignUtils.sign against a digest computed here with the JDK alone, and checks that an
 * empty map gives null plus a toast. It also checks that buildSignedParams reads token and
 * tokenuid from the user_info preferences and returns exactly those two plus the sign.
 */
package com.ralvirel.app.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** UPPER(md5hex(sha1hex(text))), worked out here with the JDK alone. */
    private static String expected(String text) throws Exception {
        // %040x and %032x left-pad with zeros, so a digest whose leading byte is small still gives
        // the full 40 or 32 hex digits.
        String sha1 = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(text.getBytes(UTF_8))));
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(sha1.getBytes(UTF_8)))).toUpperCase();
    }

    @Test
    public void signsTheValuesInTheOrderOfTheirText() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("token", "b");
        params.put("tokenuid", "a");
        params.put("key", "c");
        // The values b, a and c sort to the signed text "abc"; taken in key order instead they
        // would give "cba".
        assertEquals("74076346DEE6D87FFE0F2F069DDA57BB", SignUtils.sign(context, params));
        params.clear();
        params.put("pay", 10);
        params.put("car", "9");
        params.put("name", "张三");
        // Sorting compares the values' text, so 10 becomes "10" and comes before "9", and 张三 sorts
        // after both ASCII strings, giving "109张三" rather than the key order "9张三10".
        assertEquals(expected("109张三"), SignUtils.sign(context, params));
    }

    @Test
    public void nothingToSignGivesNoSignAndAToast() {
        assertNull(SignUtils.sign(context, new HashMap<>()));
        assertEquals("操作异常请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedParamsCarryTheSessionAndSignButNotTheKey() throws Exception {
        Map<String, Object> session = new HashMap<>();
        session.put("token", "T");
        session.put("tokenuid", "U");
        SpUtils.writeAll(session, context, "user_info");
        Map<String, Object> params = SignUtils.buildSignedParams(context);
        // Exactly three entries are expected, so the key is used in the digest but never added to
        // the returned map.
        assertEquals(3, params.size());
        assertEquals("T", params.get("token"));
        assertEquals("U", params.get("tokenuid"));
        // The key's value sorts before "T" and "U", so the signed text is the key followed by the
        // token and tokenuid.
        assertEquals(expected("SIGN_KEY_PLACEHOLDERTU"), params.get("sign"));
    }
}
