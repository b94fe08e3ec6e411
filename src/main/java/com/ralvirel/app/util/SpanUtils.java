/*
 * Builds a three-part string in which only the middle part gets a TextAppearanceSpan; the color
 * argument is passed as that span's appearance resource id. A null or empty middle part is
 * skipped, leaving text1 followed by text3.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

public class SpanUtils {

    public static SpannableStringBuilder buildColored(Context context, String text1, String text2, String text3, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(text1);
        sb.length();
        if (text2 != null) {
            if (!text2.equals("")) {
                int start = sb.length();
                TextAppearanceSpan span = new TextAppearanceSpan(context, color);
                sb.append(text2);
                // EXCLUSIVE_EXCLUSIVE keeps text3, appended next, outside the span; for ("共", "3",
                // "件") only index 1 to 2 is styled.
                sb.setSpan(span, start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        sb.append(text3);
        return sb;
    }

    public static SpannableStringBuilder buildSpanned(Context context, String text1, Spanned text2, String text3, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(text1);
        sb.length();
        if (text2 != null) {
            if (!text2.equals("")) {
                int start = sb.length();
                TextAppearanceSpan span = new TextAppearanceSpan(context, color);
                // The Spanned variant appends text2 together with its own spans, then adds the
                // appearance span over the same range.
                sb.append(text2);
                sb.setSpan(span, start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        sb.append(text3);
        return sb;
    }

}
